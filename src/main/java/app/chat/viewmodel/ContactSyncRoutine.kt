/*
 * Under the view model's mutex, the uids of its contacts go to the server in one request. Each
 * returned user is attached to the stored contact with the same uid, and those contacts are
 * written back together. refresh runs only after the lock is released, and only when no
 * ApiException was thrown.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.User

import core.StoreHolder

import io.objectbox.kotlin.boxFor

import kotlinx.coroutines.sync.withLock

import app.network.api.ApiClient
import app.network.ChatApi
import app.network.api.ApiException

/**
 * Refreshes the stored contacts with the latest user data from the server.
 */
class ContactSyncRoutine(
    val viewModel: ChatViewModel,
) {
    suspend fun run() {
        try {
            viewModel.mutex.withLock {
                //save contacts to database
                val list = ArrayList<String>(viewModel.contacts.size)
                for (it in viewModel.contacts) {
                    list.add(it.uid)
                }
                @Suppress("UNCHECKED_CAST")
                val users = ApiClient.execute { ChatApi.getUsers(list) } as List<User>
                val existingContacts = mutableListOf<Contact>()
                for (user in users) {
                    val uid = user.uid
                    // A user with no stored contact for that uid is skipped. Where several
                    // contacts share a uid, only the first one found is updated.
                    val c: Contact? = StoreHolder.store.boxFor(Contact::class).query(Contact_.uid.equal(uid)).build().findFirst()
                    c?.let {
                        it.user = user
                        existingContacts.add(it)
                    }
                }
                // A single put stores all matched contacts; an empty list stores nothing.
                StoreHolder.store.boxFor(Contact::class).put(existingContacts)
            }
            viewModel.refresh()
        } catch (e: ApiException) {
            // An ApiException is only printed here, and refresh is skipped.
            e.printStackTrace()
        }
    }
}
