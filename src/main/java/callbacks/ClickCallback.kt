package callbacks

import android.view.View

/**
 * A click that runs an action; kind tells the screens' actions apart (17: closing the chat's
 * reply box).
 */
class ClickCallback(private val kind: Int, private val action: () -> Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }
}
