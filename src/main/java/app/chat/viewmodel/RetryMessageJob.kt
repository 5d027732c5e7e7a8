package app.chat.viewmodel

import app.messaging.RetryMessageHolder

/**
 * The runtime asks for a message to be sent again (it was refused as a copy): it goes again as a
 * new try.
 */
class RetryMessageJob(private val event: RetryMessageHolder, private val viewModel: ChatViewModel2) {
    suspend fun runSuspend() {
        viewModel.resendMessage(event.message)
    }
}
