package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

/** Passes the current contact's uid to [MessageDispatcher.emitLeaveGroup]. */
class SessionReset(
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        // The uid is read when run is called, so the contact current at that moment is used.
        val uid = viewModel.contact.uid
        MessageDispatcher.emitLeaveGroup(uid)
    }
}
