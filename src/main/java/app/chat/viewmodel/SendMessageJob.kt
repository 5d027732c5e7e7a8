package app.chat.viewmodel

import app.messaging.MessageDispatcher
import chat.pechpech.model.entity.Message

internal object SendMessageJob {

    suspend fun run(viewModel: ChatViewModel, message: Message, isRetry: Boolean) {
        val contact = viewModel.contact
        // Contacts that are neither user nor group send nothing.
        if (contact.isUser) {
            MessageDispatcher.sendToUser(message, contact.uid, isRetry)
        } else if (contact.isGroup) {
            // Group messages always get type 20. User messages keep theirs.
            message.type = 20
            MessageDispatcher.sendToGroup(message)
        }
    }
}
