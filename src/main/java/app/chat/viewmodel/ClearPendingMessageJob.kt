/*
 * After a 3.5 second wait, removes the chat's last message when its type byte is 54 and
 * republishes the list through messagesState.
 */
package app.chat.viewmodel

import kotlinx.coroutines.delay
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

internal class ClearPendingMessageJob(
    private val chatViewModel: ChatViewModel
) {
    /** The job as the chat's collector runs it. */
    suspend fun runSuspend() = invoke()

    suspend operator fun invoke() {
        chatViewModel.apply {
            val newMessageList = messages
            delay(3500L)
            // An empty list, or a last message of any other type, leaves messagesState unchanged.
            if (newMessageList.isNotEmpty() &&
                newMessageList.getLast().type == 54.toByte()
            ) {
                newMessageList.removeLast()
                messagesState.value = MessageListToggleItem(newMessageList, false)
            }
        }
    }
}
