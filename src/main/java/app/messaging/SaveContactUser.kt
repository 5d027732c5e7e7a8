/*
 * Parses a user JSON payload from the first event argument and copies it onto the stored Contact
 * with the same uid. It saves that contact and emits a ContactUpdateEvent, all under
 * MessageDispatcher.mutex. SaveContactUser wraps this as a coroutine job.
 */
package app.messaging

import app.util.StoreHolder
import json.JsonMapper
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.User
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Persists an updated user object back onto the matching contact,
 * then notifies the UI layer.
 */
suspend fun saveContactUser(args: Array<Any>) {
    // Holding the shared mutex serializes this with the other frame handlers that write the store
    // and gates.
    MessageDispatcher.mutex.withLock {
        try {
            val contactUser = JsonMapper().parse(User::class.java, args[0].toString())
            val userId = contactUser.uid

            val contacts = StoreHolder.store
                .boxFor(Contact::class.java)
                .query(Contact_.uid.equal(userId))
                .build().findFirst()

            // If no contact has that uid, the parsed user is dropped and nothing is emitted.
            contacts?.let { item ->
                item.user = contactUser
                StoreHolder.store.boxFor(Contact::class.java).put(item)
                MessageDispatcher.contactGate.emit(ContactUpdateEvent(item))
            }
        } catch (e: Exception) {
            // Any parse or index failure is printed and swallowed, for example when args is empty.
            e.printStackTrace()
        }
    }
}

/**
 * saveContactUser as the job ActionRouter launches for a contactUpdate event.
 */
class SaveContactUser(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveContactUser(args)
}
