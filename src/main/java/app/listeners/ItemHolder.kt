package app.listeners

import androidx.media3.ui.PlayerControlView

/** The first ("auto" or "none") row of a track list in the player's settings menu. */
class ItemHolder(val controls: PlayerControlView)
