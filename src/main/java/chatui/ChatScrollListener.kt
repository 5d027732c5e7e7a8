package chatui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.pechpech.view.ChatActivity

/**
 * Follows the chat's message list as it scrolls: the jump-to-newest button and its unread badge
 * show while the newest message is out of view, and the messages that come into view are marked
 * read.
 */
class ChatScrollListener(private val activity: ChatActivity, private val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisible = activity.layoutManager.findLastVisibleItemPosition()
        val binding = activity.binding
        if (lastVisible >= activity.messageAdapter.itemCount - 1) {
            binding.scrollButton.visibility = View.INVISIBLE
            binding.unreadBadge.visibility = View.INVISIBLE
        } else if (binding.scrollButton.visibility != View.VISIBLE && recyclerView.canScrollVertically(1)) {
            binding.scrollButton.visibility = View.VISIBLE
        }
        activity.updateScrollState(lastVisible)
    }
}
