package app.chat.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList

import com.google.firebase.messaging.FirebaseMessaging

import io.objectbox.kotlin.boxFor

import app.util.StoreHolder
import app.util.PrefsHolder

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.messaging.MessageDispatcher
import app.network.api.ApiClient
import app.network.ChatApi
import app.network.api.ApiException

class ChatViewModel : ContactSyncViewModel(false) {
    var refreshJob: Job? = null
    var lastRequestTime = 0L
    var refreshing = false

    // Starts with a single loading placeholder row
    val resourceState = MutableLiveData(
        Resource.loading(UserList().apply { add(User("-3").apply { itemType = -3 }) })
    )
    val resourceStateView = resourceState

    val groupState = MutableLiveData<Resource<List<Group>>>()
    val groupStateView = groupState

    /**
     * Initializers run in declaration order, so this runs before showPvLockGuide is read from
     * prefs and before the socket connects in the next init block.
     */
    init {
        loadUserData(-3, false)
    }

    var showPvLockGuide = PrefsHolder.prefs.getBoolean("showPvLockGuid", true)

    init {
        MessageDispatcher.connect()
        viewModelScope.launch(dispatcher) {
            MessageDispatcher.startInitialSync()
        }
    }

    suspend fun fetchUsers(itemType: Int?, query: String?) {
        val liveData = resourceState
        try {
            if (itemType != null) {
                // The loading row's uid is the itemType as text, e.g. itemType 4 gives uid "4".
                val placeholder = User(itemType.toString())
                placeholder.itemType = itemType
                liveData.postValue(Resource.loading(UserList().apply { add(placeholder) }))
            }
            val users = ApiClient.execute { ChatApi.searchUsers(query) }
            // A successful result is never posted empty; no matches yields a single row with
            // itemType -5.
            if (users.isEmpty()) {
                // Empty-state row
                val item = User("-5")
                item.itemType = -5
                item.imageRes = 2131231354
                item.titleRes = 2131952113
                item.detailsRes = 2131952170
                users.add(item)
            }
            liveData.postValue(Resource.success(users))
        } catch (e: ApiException) {
            // On failure the list holds one -2 row with the error code and message, and the
            // Resource carries the same code.
            val message = e.message
            val items = UserList()
            val item = User("-2")
            item.itemType = -2
            item.detailsRes = e.code
            item.details = e.message
            items.add(item)
            liveData.postValue(Resource.error(e.code, message, data = items))
        }
    }

    fun loadUsers(itemType: Int? = null, query: String? = null) {
        viewModelScope.launch(dispatcher) {
            fetchUsers(itemType, query)
        }
    }

    /**
     * Listeners are removed before disconnecting, and the shared socket is set to null.
     */
    override fun onCleared() {
        MessageDispatcher.socket?.off()
        MessageDispatcher.socket?.disconnect()
        MessageDispatcher.socket = null
    }

    /**
     * The contact sync is launched on every call and is not awaited by the checks below.
     */
    override fun reload() {
        viewModelScope.launch(dispatcher) {
            ContactSyncRoutine(this@ChatViewModel).run()
        }
        // Reload only when something previously failed
        if (status != Resource.Status.ERROR &&
            groupStateView.value?.status != Resource.Status.ERROR &&
            resourceStateView.value?.status != Resource.Status.ERROR
        ) {
            return
        }
        loadUserData(null, true)
    }

    /**
     * Contacts with itemType 5 are excluded; newest messageTime comes first.
     */
    override fun getDisplayedContacts(): List<Contact> {
        return StoreHolder.store.boxFor(Contact::class)
            .query(Contact_.itemType.notEqual(5))
            .orderDesc(Contact_.messageTime)
            .build()
            .find()
    }

    fun loadUserData(itemType: Int?, withGroups: Boolean) {
        reset()
        // loadUsers only launches a coroutine, so refresh runs without waiting for the search.
        loadUsers()
        refresh()
        // The token is registered only when the fetch succeeds; a failure is ignored.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                MessageDispatcher.registerToken(task.result)
            }
        }
        if (withGroups) {
            refreshGroups(itemType)
        }
    }

    fun refreshGroups(itemType: Int?) {
        viewModelScope.launch(dispatcher) {
            loadGroups(itemType)
        }
    }

    suspend fun loadGroups(itemType: Int?) {
        val liveData = groupState
        val owner = ownerUsers.value?.firstOrNull()
        // When the first owner has removeGroups, nothing is posted and groupState keeps its
        // previous value.
        if (owner != null && owner.removeGroups) {
            return
        }
        if (itemType != null) {
            liveData.postValue(Resource.loading(listOf(Group(itemType.toString(), itemType = itemType))))
        }
        try {
            val groups = ApiClient.execute { ChatApi.getGroups() }
            liveData.postValue(Resource.success(groups))
        } catch (e: ApiException) {
            e.printStackTrace()
            val message = e.message
            val item = Group("-2", itemType = -2)
            item.detailsRes = e.code
            item.details = e.message
            liveData.postValue(Resource.error(e.code, message, data = listOf(item)))
        }
    }

    companion object {
        @JvmStatic
        fun scheduleCommentRequest(days: Int) {
            // The Long literal keeps the product from overflowing Int past 24 days. For example, 3
            // days adds 259,200,000 ms.
            val time = days * 86400000L + System.currentTimeMillis()
            PrefsHolder.prefs.edit {
                putLong("nextRequestComment", time)
            }
        }
    }
}
