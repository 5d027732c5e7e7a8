/*
 * Blocks or unblocks a batch of contacts on the server under the view model's mutex, then copies
 * the server's answer into each local Contact and the message dispatcher, and reports success or
 * the API error through the given LiveData.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.messaging.MessageDispatcher
import app.network.api.ContactApi
import app.network.api.ApiClient
import app.network.api.Dispatchers
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.sync.withLock

suspend fun ResourceViewModel.blockContacts(
    contacts: MutableList<Item>,
    liveResult: MutableLiveData<Resource<Boolean>>,
    isBlock: Boolean
) {
    // Only one block/unblock request runs at a time.
    mutex.withLock {
        try {
            val ids = ArrayList<Any?>(contacts.size)
            for (c in contacts) {
                ids.add(c.uniqueId)
            }
            // The flag applied locally is the one the server returns, which may differ from the
            // requested isBlock.
            val isBlocked: Boolean = Dispatchers.execute {
                (ApiClient.createService(ContactApi::class.java) as ContactApi).setBlocked(ids, isBlock)
            } as Boolean
            // Every contact's local state and dispatcher copy are updated. Only ApiException is
            // caught below.
            for (contact in contacts) {
                // Items that are not Contact instances are still sent by id but get no local
                // update.
                if (contact is Contact) {
                    contact.setBlocked(isBlocked)
                    MessageDispatcher.updateContact(contact)
                }
            }
            liveResult.postValue(Resource.success(isBlocked))
        } catch (e: ApiException) {
            // The exception's code, message and format arguments are passed through unchanged.
            liveResult.postValue(Resource.error(e.code, e.message, *e.args))
        }
    }

}
