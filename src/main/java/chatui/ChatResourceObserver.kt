package chatui

import androidx.lifecycle.Observer
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.ChatActivity

/**
 * Follows the loading of the chat's theme: kind 0 the stored theme of the chat, kind 1 a theme
 * just made from a picked photo. A loaded theme is applied to the screen; a failure is shown.
 */
class ChatResourceObserver(private val activity: ChatActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val resource = value as Resource<*>
        when (resource.status) {
            Resource.Status.SUCCESS -> (resource.data as? Theme)?.let { activity.applyTheme(it) }
            Resource.Status.ERROR -> if (!resource.handled) {
                resource.handled = true
                activity.showMessage(resource.msgRes, resource.msg)
            }
            Resource.Status.LOADING -> Unit
        }
    }
}
