/*
 * Shows the message carried by a resource on the edit screen or, for kind 1, resets the names
 * adapter after a names update. Kinds 0, 2 and any other value all take the same message path.
 */
package app.ui

import app.chat.viewmodel.ListState
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.EditProfileActivity
import chat.pechpech.view.adapter.NamesAdapter

class EditProfileMessage(val activity: EditProfileActivity, val resource: Resource<*>, val kind: Int)
    : () -> Unit {

    override fun invoke() {
        val screen = activity
        val res = resource
        when (kind) {
            0 -> {
                showMessage(screen, res.msgRes, res.msg, *res.args)
            }
            1 -> {
                // This cast is unchecked, so a screen showing another adapter type throws here.
                val namesAdapter = screen.adapter as NamesAdapter
                namesAdapter.loadingMore = false
                namesAdapter.markChecked((res.data as ListState<*>?)?.items)
            }
            2 -> {
                showMessage(screen, res.msgRes, res.msg, *res.args)
            }
            else -> {
                showMessage(screen, res.msgRes, res.msg, *res.args)
            }
        }
    }

}
