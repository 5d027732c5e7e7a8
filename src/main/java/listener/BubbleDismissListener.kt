package listener

import android.view.View
import android.view.ViewGroup

/** A tap on a guide bubble closes it. [kind] names the guide. */
class BubbleDismissListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.clearAnimation()
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
