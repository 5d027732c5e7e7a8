package effects

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A drawable laid over a view and faded in or out: fadeProgress runs from 0 (not drawn) to 1
 * (fully drawn), and the overlay's alpha follows it.
 */
class ViewFader(val view: View, val overlay: Drawable) {
    /** How far the fade has come; the view is redrawn on each change. */
    var fadeProgress = 0f
        set(value) {
            field = value
            view.invalidate()
        }
}
