package common

import android.view.View

/**
 * Takes a click and does nothing with it, so a tap on a panel's empty space does not reach what
 * lies under it (the drawer's panel over the chat list). [kind] names the panel.
 */
class ConsumeClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
