/*
 * Rebuilds ContactSyncViewModel's contact list while holding its mutex, so overlapping loads do
 * not interleave their updates. The loaded contacts, or a single empty-state item when there are
 * none, replace pendingContacts and become shownContacts. contactsFlow is only emitted to when
 * forceRefresh is set.
 */
package app.chat.viewmodel

import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.ContactList
import kotlinx.coroutines.sync.withLock

internal class ContactListLoader2(
    private val outerLoader: ContactSyncViewModel,
    private val forceRefresh: Boolean
) {

    suspend fun load() {
        outerLoader.mutex.withLock {
            // loadContacts must return a mutable list, because the empty-state item is added to it
            // in place.
            val ctList: ArrayList<Contact> = (outerLoader.loadContacts() as MutableList<Contact>).apply {
                // Empty-state item when there are no contacts
                if (isEmpty()) {
                    add(
                        element = Contact().apply {
                            itemType = -5
                            // autoStart only chooses which image and texts the empty item shows.
                            if (outerLoader.autoStart) {
                                imageRes = R.drawable.img_empty_contacts_autostart
                                titleRes = R.string.msg_empty_contacts_autostart
                                detailsRes = R.string.msg_empty_contacts_autostart_detail
                            } else {
                                imageRes = R.drawable.img_empty_contacts
                                titleRes = R.string.msg_empty_contacts
                                detailsRes = R.string.msg_empty_contacts_detail
                            }
                        }
                    )
                }
            }.let { ContactList(items = it) }

            outerLoader.pendingContacts.apply {
                // The clear comes before addAll, so pendingContacts holds exactly the new contacts
                // rather than old and new together.
                clear()
                addAll(ctList)
            }.let {
                outerLoader.shownContacts = ContactList(items = it)

                // Without forceRefresh, only the fields change and collectors of contactsFlow see
                // nothing.
                if (forceRefresh) {
                    outerLoader.contactsFlow.emit(it)
                }
            }
        }
    }
}
