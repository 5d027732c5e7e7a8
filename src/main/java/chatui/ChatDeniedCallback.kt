package chatui

import chat.pechpech.R
import chat.pechpech.view.ChatActivity

/**
 * A permission of the chat screen was refused. Kind 3 is the microphone: recording needs it, so
 * the user is told why nothing is recorded.
 */
class ChatDeniedCallback(private val activity: ChatActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            3 -> activity.showMessage(R.string.mic_access_message)
        }
        return Unit
    }
}
