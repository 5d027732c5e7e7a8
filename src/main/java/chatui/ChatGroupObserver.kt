package chatui

import app.databinding.IncludeBinding
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChatActivity

/**
 * Shows the group members the chat's view model loads in the members sheet: the list while it
 * loads or when it arrives, and the error when it fails.
 */
class ChatGroupObserver(
    private val activity: ChatActivity,
    private val adapter: Lazy<*>,
    private val list: Lazy<*>,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val resource = value as Resource<*>
        val binding = list.value as IncludeBinding
        binding.refreshLayout.isRefreshing = resource.status == Resource.Status.LOADING && resource.data == null
        @Suppress("UNCHECKED_CAST")
        val members = resource.data as? List<Item>
        if (members != null) (adapter.value as MemberListAdapter).submitList(ArrayList(members))
        if (resource.status == Resource.Status.ERROR && !resource.handled) {
            resource.handled = true
            activity.showMessage(resource.msgRes, resource.msg)
        }
        return Unit
    }
}
