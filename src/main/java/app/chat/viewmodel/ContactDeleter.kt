/*
 * Deletes contacts on the server, then removes their local data while holding the view model's
 * mutex. After the API call returns, it deletes matching messages, message counts, contacts and
 * themes from the object store, cancels each contact's notification, emits one contact event and
 * posts success(true). API failures post their code, message and errors; any other exception posts
 * an internal error.
 */
package app.chat.viewmodel

import android.app.NotificationManager
import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.chat.event.ContactEvent
import app.chat.event.ContactEvents
import app.chat.network.ApiClient
import app.util.ContextHolder
import app.util.StoreHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class ContactDeleter(
    private val viewModel: ResourceViewModel,
    private val liveData: MutableLiveData<Resource<*>>,
    private val contacts: List<Contact>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lock covers the network call and every delete, so other withLock callers wait until
        // the whole removal ends.
        viewModel.mutex.withLock {
            val uids = contacts.map { it.uid }.toTypedArray()
            try {
                // The store is touched only after this returns; if it throws, no local rows are
                // removed.
                ApiClient.call(ApiRequest(uids, null, 7))

                // With no owner user this throws, which the generic catch posts as an internal
                // error.
                val uid = viewModel.getOwnerUser()!!.uid

                // messages sent to the contacts, or sent by them to the current user
                StoreHolder.store.boxFor(Message::class.java)
                    .query(
                        Message_.receiverUid.oneOf(uids)
                            .or(Message_.receiverUid.equal(uid).and(Message_.senderUid.oneOf(uids)))
                    )
                    .build()
                    .remove()
                StoreHolder.store.boxFor(MessageCount::class.java)
                    .query(MessageCount_.contactUid.oneOf(uids))
                    .build()
                    .remove()
                StoreHolder.store.boxFor(Contact::class.java)
                    .query(Contact_.uid.oneOf(uids))
                    .build()
                    .remove()
                StoreHolder.store.boxFor(Theme::class.java)
                    .query(Theme_.contactUid.oneOf(uids))
                    .build()
                    .remove()

                if (contacts.isNotEmpty()) {
                    for (contact in contacts) {
                        val context = ContextHolder.appContext()
                        val notificationManager = context.getSystemService("notification") as NotificationManager
                        // The id is truncated to Int, so 4294967297L cancels notification 1.
                        notificationManager.cancel(contact.id.toInt())
                    }
                    // Only the first contact goes into the event, even when several were deleted.
                    ContactEvents.events.emit(ContactEvent(contacts[0], true, false, null, 4))
                }

                liveData.postValue(Resource.success(true))
            } catch (e: ApiException) {
                liveData.postValue(Resource.error(e.code, e.message, *e.errors))
            } catch (e: Exception) {
                liveData.postValue(Resource.error(R.string.internal_error, e.message))
            }
        }
    }
}
