package app.chat.viewmodel

import kotlinx.coroutines.delay

internal class ClearPendingMessageJob(
    private val chatViewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        chatViewModel.apply {
            // This is the same list as messages, so removing from it also changes messages.
            val newMessageList = messages
            // After 3.5 s, the last message is removed only if it is still of type 54.
            delay(3500L)
            if (newMessageList.isNotEmpty() &&
                newMessageList.getLast().type == 54
            ) {
                newMessageList.removeLast()
                messagesState.value = MessageListToggleItem(newMessageList, false)
            }
        }
    }
}
