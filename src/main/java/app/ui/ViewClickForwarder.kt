package app.ui

import android.view.View

/** Hands a click on to [onClick] with the clicked view. [kind] names the control. */
class ViewClickForwarder(val kind: Int, private val onClick: (View) -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        onClick.invoke(view)
    }
}
