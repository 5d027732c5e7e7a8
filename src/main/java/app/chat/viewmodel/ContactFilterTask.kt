/*
 * Keeps the owner's shown contacts whose names contain the query, ignoring case, and makes them
 * the new pendingContacts. It then emits pendingContacts on contactsFlow, and a null or empty
 * query keeps every shown contact.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.ContactList
import java.util.Locale

suspend fun filterContacts(query: String?, owner: ContactSyncViewModel) {
    val contactList = ContactList().apply {
        if (query.isNullOrEmpty()) {
            addAll(owner.shownContacts)
        } else {
            val lowerCaseQuery = query.lowercase(Locale.ROOT)

            owner.shownContacts.forEach {
                if (it.name.lowercase(Locale.ROOT).contains(lowerCaseQuery)) {
                    add(it)
                }
            }
        }
    }

    // The list is refilled in place, so every emit sends the same list object.
    owner.pendingContacts.run {
        clear()
        addAll(contactList)
    }

    owner.contactsFlow.emit(owner.pendingContacts)
}
