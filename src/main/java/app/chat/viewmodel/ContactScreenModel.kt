package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.UserApi
import app.util.StoreHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.ContactList
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import flows.StateFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * A list of stored contacts for a screen: [queryContacts] reads them, [state] shows them filtered
 * by the search [query], [requestsLiveData] tells how the refresh of their profiles from the
 * server goes. [requests] are the contacts now listed (placeholder rows left out).
 */
abstract class ContactScreenModel(@JvmField val isRequests: Boolean) : ContactViewModelBase() {
    @JvmField
    val requestsLiveData = MutableLiveData<Resource<Any?>>()

    private val _state = MutableStateFlow(ContactList(listOf(placeholder(-3))))

    @JvmField
    val state: StateFlow<ContactList> = _state

    /** The owners stored (one when signed in); the screen takes its screenshot setting from it. */
    @JvmField
    val resultFlow: Lazy<StateFlowHolder<OwnerUser>> = lazy {
        StateFlowHolder(StoreHolder.store.boxFor(OwnerUser::class.java).query().build())
    }

    @JvmField
    var requests: List<Contact> = emptyList()

    var query: String = ""
        private set

    val contacts: ContactList
        get() = _state.value

    abstract fun reload()

    abstract fun queryContacts(): List<Contact>

    /** Shows the contacts whose name holds the text. */
    fun load(text: String) {
        query = text.trim()
        refreshList()
    }

    /** Reads the contacts again and shows them. */
    fun refreshList() {
        viewModelScope.launch(dispatcher) { publish(queryContacts(), false) }
    }

    fun insertContact(contact: Contact) {
        viewModelScope.launch(dispatcher) { publish(queryContacts(), contact.isPvRequest == isRequests) }
    }

    fun updateContact(contact: Contact) = refreshList()

    /** Shows the list again for a contact that came in; one of this list's kind moves to the top. */
    suspend fun loadContact(contact: Contact) = publish(queryContacts(), contact.isPvRequest == isRequests)

    fun removeContact(contact: Contact) = refreshList()

    private suspend fun publish(all: List<Contact>, movedToFirst: Boolean) {
        val shown = all.sortedByDescending { it.messageTime }
        val filtered = if (query.isEmpty()) shown else shown.filter { it.name.contains(query, ignoreCase = true) }
        val list = ContactList(filtered.ifEmpty {
            listOf(if (query.isEmpty()) emptyRow() else placeholder(-5).apply { titleRes = R.string.requests_no_result })
        })
        list.isMovedToFirst = movedToFirst
        withContext(Dispatchers.Main) {
            requests = filtered
            _state.value = list
        }
    }

    /**
     * Asks the server for the current profiles of the listed users (user/postContacts; its twin
     * user/postRequests sends them chat requests) and stores them.
     */
    suspend fun syncContacts(force: Boolean) {
        val stored = queryContacts()
        if (stored.isEmpty() && !force) {
            requestsLiveData.postValue(Resource.success(null))
            return
        }
        requestsLiveData.postValue(Resource.loading())
        mutex.withLock {
            try {
                val uids = stored.map { it.uid }
                @Suppress("UNCHECKED_CAST")
                val users = ApiClient.call {
                    val api = ApiClient.create(UserApi::class.java)
                    api.postContacts(uids)
                } as List<User>?
                val box = StoreHolder.store.boxFor(Contact::class.java)
                users?.forEach { user ->
                    stored.firstOrNull { it.uid == user.uid }?.let {
                        it.user = user
                        box.put(it)
                    }
                }
                requestsLiveData.postValue(Resource.success(null))
            } catch (e: ApiException) {
                requestsLiveData.postValue(Resource.error(e.code, e.message, e.args))
            }
        }
        refreshList()
    }

    private fun emptyRow() = placeholder(-5).apply {
        imageRes = R.drawable.ic_empty_users
        titleRes = R.string.message_empty_requests
        detailsRes = R.string.message_empty_requests_details
    }

    private fun placeholder(type: Int) = Contact(uid = type.toString(), itemType = type)
}
