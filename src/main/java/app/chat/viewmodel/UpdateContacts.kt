/*
 * Forwards the view model's current contact, the held message list and the allRead flag to
 * MessageDispatcher.markMessagesRead in one call.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import app.messaging.MessageDispatcher
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class ContactsUpdater(
    private val viewModel: ChatViewModel,
    private val contacts: ArrayList<Message>,
    private val allRead: Boolean
) {

    suspend fun markMessagesRead() {
        MessageDispatcher.markMessagesRead(viewModel.contact, contacts, allRead)
    }
}
