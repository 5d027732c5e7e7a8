/*
 * Under the repository's mutex, finds the stored Contact with the same uid as the repository's
 * user and copies its muted flag onto that user, posting an event first.
 */
package app.chat.viewmodel

import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import kotlinx.coroutines.sync.withLock
import app.chat.viewmodel.ContactProfileViewModel as ProfileRepository
import app.chat.viewmodel.OtpEntryViewModel as LastViewersEvent

internal object MuteSyncJob {

    suspend fun run(repository: ProfileRepository) {
        repository.mutex.withLock {
            val user = repository.user
            val store = StoreHolder.store
            val box = store.boxFor(Contact::class.java)
            val property = Contact_.uid
            // findFirst gives null when no Contact has that uid, and then nothing is posted or
            // changed.
            val mutedContact = box.query(property.equal(user.uid)).build().findFirst()

            if (mutedContact != null) {
                repository.liveData.postValue(LastViewersEvent())
                user.setMuted(mutedContact.muted)
            }
        }
    }
}
