package chatui

import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Runs an action once the keyboard and the emoji panel of the chat have had time to close, so a
 * dialog or sheet it opens is not laid out under them.
 */
class ChatDismissTask(
    private val activity: ChatActivity,
    private val action: () -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(CLOSE_DELAY_MS)
        if (!activity.isFinishing) action()
    }

    companion object {
        const val CLOSE_DELAY_MS = 150L
    }
}
