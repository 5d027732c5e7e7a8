package app.chat.viewmodel

import chat.pechpech.model.entity.Contact
import app.messaging.MessageDispatcher

class ContactsUpdater(
    private val viewModel: ChatViewModel,
    private val contacts: ArrayList<Contact>,
    private val allRead: Boolean
) {

    /**
     * Passes the current contact, the list and allRead through unchanged.
     */
    suspend fun markMessagesRead() {
        MessageDispatcher.markMessagesRead(viewModel.contact, contacts, allRead)
    }
}
