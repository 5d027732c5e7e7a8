package app.chat.viewmodel

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.ContactList
import kotlinx.coroutines.flow.MutableSharedFlow

// The lists of ContactSyncViewModel under the names the typing check gives them.

/** The list the screen shows, as its contacts change (update tells whether the contact is in it). */
val ContactSyncViewModel.contactDao: ContactList
    get() = pendingContacts

/** The list as shown before a search filtered it. */
val ContactSyncViewModel.messageDao: ContactList
    get() = shownContacts

/** Where the list goes out to the screen. */
val ContactSyncViewModel.summaryDao: MutableSharedFlow<ContactList>
    get() = contactsFlow

/** Who of the contact is typing now (none clears the indicator). */
fun Contact.setTypingName(name: String?) {
    typingName = name
}
