package app.chat.viewmodel

import app.messaging.ContactRequest
import chat.pechpech.model.entity.Contact
import kotlinx.coroutines.flow.FlowCollector

/** The contact is muted by the user from now on (or no longer). */
fun Contact.setMuted(muted: Boolean) {
    this.muted = muted
}

/**
 * Follows the contact events for a contact's profile: when the contact shown changed (muted,
 * blocked, ...), its flags are read again and the screen rebuilds its menu.
 */
class ProfileEventHandler(private val repository: ContactProfileViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ContactRequest && value.contact.uid == repository.contact.uid) {
            MuteSyncJob.run(repository)
        }
    }
}
