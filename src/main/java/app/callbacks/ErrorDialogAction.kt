package app.callbacks

import app.ui.BaseActivity
import chat.pechpech.model.entity.Resource

/**
 * Shows a failed result once its screen has left the loading state. kind names the screen that
 * asks (8: the names offered at registration); each shows the result's text and message.
 */
class ErrorDialogAction(val activity: BaseActivity, val kind: Int, val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        activity.showMessage(resource.msgRes, resource.msg, *resource.args)
    }
}
