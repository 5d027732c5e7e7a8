package listeners

import android.view.View
import chat.pechpech.model.entity.Message
import chat.pechpech.view.ChatActivity

/**
 * A long press on a message. Kind 4 is the chat screen: the message's menu opens on the bubble.
 */
class MessageAction(private val kind: Int, private val activity: ChatActivity) : (View, Message) -> Unit {
    override fun invoke(view: View, message: Message) {
        activity.showMessageMenu(view, message)
    }
}
