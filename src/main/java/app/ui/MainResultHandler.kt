package app.ui

import androidx.lifecycle.Observer
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.MainActivity

/**
 * The answer to a switch of the lock dialog ([kind] 1 private chats, 4 photos, 2 requests). A
 * saved change needs nothing more: the header follows the stored owner. A failure is shown, and the
 * dialog is closed, so it opens again with the settings as they stand.
 */
class MainResultHandler(private val activity: MainActivity, val kind: Int) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        if (value.status != Resource.Status.ERROR || value.handled) return
        value.handled = true
        activity.alertDialog?.dismiss()
        activity.showMessage(value.msgRes, value.msg)
    }
}
