package app.listeners

import android.view.View
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the player's settings menu: row 0 opens the playback speeds, row 1 the audio tracks,
 * any other row closes the menu.
 */
class SettingsRowHolder(val controls: PlayerControlView, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** This row's place in the settings list, or NO_POSITION while it is not bound. */
    fun rowPosition(): Int = bindingAdapterPosition
}
