@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.view.View
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView

// The settings menu of Media3's PlayerControlView (private members there) under the names the click table uses.

/** The settings button, which the menu's windows are anchored to. */
val PlayerControlView.anchorView: View?
    get() = settingsButton

/** The playback speed list. */
val PlayerControlView.speedAdapter: RecyclerView.Adapter<*>
    get() = playbackSpeedAdapter

/** The audio track list. */
val PlayerControlView.trackAdapter: RecyclerView.Adapter<*>
    get() = audioTrackSelectionAdapter

/** Shows [adapter]'s list in the settings window, anchored to [anchor]. */
fun PlayerControlView.showSettings(adapter: RecyclerView.Adapter<*>, anchor: View?) {
    displaySettingsWindow(adapter, anchor)
}
