/*
 * Deletes contacts on the server and then clears their local data, all while holding the view
 * model's mutex so the work does not overlap other code using the same lock. A group request
 * widens the set to every stored contact of item type 5 and forces a full clear. After the server
 * call, the code removes matching messages, counters, contacts and themes from the store. It then
 * cancels their notifications, adjusts the currently open contact, emits a ContactEvent and posts
 * success; a failure posts an error instead.
 */
package app.chat.viewmodel

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.network.api.UserApi
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import app.network.api.ApiException
import app.chat.event.ContactEvent
import app.chat.event.ContactEvents
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.sync.withLock
import repository.ContactRepository
import util.ContextHolder
import app.util.StoreHolder

internal class ContactRemover(
    private val viewModel: ContactViewModelBase,
    private val contacts: List<Contact>,
    private val clearMessages: Boolean,
    private val resultLiveData: MutableLiveData<Resource<Any>>
) {

    suspend fun remove() {
        viewModel.mutex.withLock {
            try {
                val clearAll = BooleanRef()
                clearAll.element = clearMessages
                // Only the first contact decides the mode. An empty list throws here, and the
                // generic catch posts an error.
                val type = contacts[0].isGroupRequest
                // A group request removes every group contact and always clears the messages
                val contacts = if (type) {
                    clearAll.element = true
                    StoreHolder.store.boxFor(Contact::class.java)
                        .query(Contact_.itemType.equal(5))
                        .order(Contact_.messageTime)
                        .build()
                        .find()
                } else {
                    contacts
                }

                //арғы жағына ид лерді массив қылып беру
                val uids = contacts.map { it.uid }.toTypedArray()

                // On a full clear the server gets no ids, only the flag, while the local cleanup
                // below still uses uids. An ApiException thrown here skips all local deletion.
                ApiClient.call { ApiClient.create(UserApi::class.java).deleteRequests(if (clearAll.element) emptyArray() else uids, clearAll.element) }

                // If getOwnerUser returns null, !! throws after the server deletion is already
                // done, and the generic catch reports it.
                val ownerUser = viewModel.getOwnerUser()!!
                val currentUid = ownerUser.uid

                // Matches messages sent to any removed uid, and messages from those uids to the
                // owner.
                StoreHolder.store.boxFor(Message::class.java)
                    .query(
                        Message_.receiverUid.oneOf(uids)
                            .or(Message_.receiverUid.equal(currentUid).and(Message_.senderUid.oneOf(uids)))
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

                // The loop sums the removed contacts' unread counts so the open contact's counter
                // can be lowered below. It also cancels each contact's notification by its id
                // truncated to an Int.
                var count = 0
                contacts.forEach {
                    count += it.notifCount
                    val context = ContextHolder.getContext()
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .cancel(it.id.toInt())
                }

                val currentContact = ContactRepository.currentContact
                currentContact?.let {
                    if (type) {
                        ContactRepository.clearGroup(it.uid)
                    } else {
                        if (clearAll.element) {
                            it.notifCount = 0
                            it.message = ""
                            it.messageFont = 0
                            it.messageType = 0
                        } else {
                            // The preview falls back to the repository's last message, or is
                            // emptied when there is none.
                            val last = ContactRepository.last
                            // The count is clamped at zero: with notifCount 3 and a removed count
                            // of 5, max(-2, 0) gives 0.
                            it.notifCount = Math.max(it.notifCount - count, 0)
                            if (last != null) {
                                it.setMessage(last.message())
                            } else {
                                it.message = ""
                                it.messageFont = 0
                                it.messageType = 0
                            }
                        }
                        ContactRepository.update(it)
                    }
                }

                // A group removal emits only when a contact is open, and passes no current
                // contact. Otherwise the first removed contact is emitted, with the open contact
                // as current.
                if (type) {
                    currentContact?.let { ContactEvents.events.emit(ContactEvent(it, true, current = null)) }
                } else {
                    ContactEvents.events.emit(ContactEvent(contacts[0], true, current = currentContact))
                }

                // Assigning value directly means LiveData requires this coroutine to run on the
                // main thread.
                resultLiveData.value = Resource.success(true)
            } catch (e: ApiException) {
                resultLiveData.value = Resource.error(e.code, e.message, e.args)
            } catch (e: Exception) {
                resultLiveData.value = Resource.error(2131952240, e.message)
            }
        }
    }
}
