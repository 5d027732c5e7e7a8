/*
 * After a 3.5 second pause, reloads the watched contact from the object store by uid, clears its
 * typing name and saves it; the save result goes into the caller's flag, and only on success are
 * messages and the summary refreshed.
 */
package app.chat.viewmodel

import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun ContactSyncViewModel.checkContactUpdate(
    watched: Contact,
    callback: Ref.BooleanRef
) {
    delay(3500L)
    val contactUid = watched.uid
    val box = StoreHolder.store.boxFor(Contact::class.java)
    val query = box.query(
        Contact_.uid.equal(contactUid)
    ).build()
    // use closes the query; if no contact matches, the callback flag is left as it was.
    val contact: Contact? = query.use { it.findFirst() }
    if (contact != null) {
        // Clear the typing indicator before storing the contact.
        contact.setTypingName(null)
        callback.element = contactDao.update(contact)
        if (callback.element) {
            contact.setTypingName(null)
            messageDao.update(contact)
            summaryDao.emit(contactDao)
        }
    }
}
