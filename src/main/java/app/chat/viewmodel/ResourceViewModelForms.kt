package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.sync.Mutex

// What the list jobs of ResourceViewModel ask of it and of the contacts.

/** Held while one of the view model's requests runs, so they go out one at a time. */
val ResourceViewModel.mutex: Mutex
    get() = scope

/** The owner as loaded, or the stored one. */
fun ResourceViewModel.getOwnerUser(): OwnerUser? = ownerUser

/** The contact is blocked by the user from now on (or no longer). */
fun Contact.setBlocked(blocked: Boolean) {
    this.blocked = blocked
}

/** Blocks (or unblocks, [isBlock] false) the users of the listed items; [liveResult] says how it went. */
class LoadItemsTask(
    private val viewModel: ResourceViewModel,
    private val liveResult: MutableLiveData<Resource<Boolean>>,
    private val items: List<Any?>,
    private val isBlock: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.blockContacts(items.filterIsInstance<Item>().toMutableList(), liveResult, isBlock)
    }
}

/** Sends the item list with ApiClient.call, as the credit job hands it over. */
suspend fun ApiClient.call(fetcher: ItemFetcher): Any? = call { fetcher.run() }
