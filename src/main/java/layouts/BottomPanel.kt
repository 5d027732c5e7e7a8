package layouts

import android.view.View
import android.view.ViewGroup

/** A panel at the bottom of its parent, slid up or down by animating its bottom margin. */
class BottomPanel(val panelView: View) {
    /** The panel's own layout params; a change shows after panelView.requestLayout(). */
    val panelParams: ViewGroup.MarginLayoutParams
        get() = panelView.layoutParams as ViewGroup.MarginLayoutParams
}
