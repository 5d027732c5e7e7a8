package app.chat.viewmodel

import app.messaging.MessageDispatcher
import chat.pechpech.model.entity.Message
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

internal object DeleteMessageJob {

    suspend fun run(viewModel: ChatViewModel, message: Message) {
        val messages = viewModel.messages
        val contact = viewModel.contact
        // Only user contacts notify the dispatcher. Other contacts change locally only.
        if (contact.isUser) {
            MessageDispatcher.deleteMessage(contact, message)
        }
        // The list state is refreshed only if a message with that uid was removed.
        if (messages.removeByUid(message.uid))
            viewModel.messagesState.value = MessageListToggleItem(messages, false)
    }
}
