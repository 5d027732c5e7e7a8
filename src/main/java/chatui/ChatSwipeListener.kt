package chatui

import chat.pechpech.view.ChatActivity

/**
 * A message swiped aside in the chat's list: it becomes the message the next one replies to.
 */
class ChatSwipeListener(private val activity: ChatActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val message = activity.messageAdapter.getMessage(position) ?: return
        if (!message.isChatMessage) return
        activity.replyTo(message)
    }
}
