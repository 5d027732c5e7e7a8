@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerControlView

/**
 * Player controls (Media3's PlayerControlView) whose full-screen button the click table toggles:
 * expanded means full screen.
 */
open class ChatListFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PlayerControlView(context, attrs) {
    /** Whether the controls are in full-screen mode. */
    val isExpanded: Boolean
        get() = (this as PlayerControlView).isFullScreen

    /** Enters or leaves full-screen mode as the full-screen button does. */
    fun setExpanded(expanded: Boolean) {
        if (expanded != isExpanded) {
            (this as PlayerControlView).onFullScreenButtonClicked(this)
        }
    }
}
