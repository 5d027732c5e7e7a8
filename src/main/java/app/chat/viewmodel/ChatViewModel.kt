package app.chat.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import android.content.Context
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList

import com.google.firebase.messaging.FirebaseMessaging

import io.objectbox.kotlin.boxFor

import core.StoreHolder
import app.util.PrefsHolder
import app.util.ContextHolder
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.messaging.MessageDispatcher
import app.network.api.ApiClient
import app.network.ChatApi
import app.network.api.ApiException
import app.storage.OwnerUserStore
import app.util.UserSession
import state.AppState

class ChatViewModel : ContactSyncViewModel(false) {
    var refreshJob: Job? = null
    @JvmField
    var lastRequestTime = 0L
    @JvmField
    var refreshing = false
    var pollingJob: Job? = null

    /** The stored owner (id 1) as it changes, as a list of one; the header follows it. */
    val ownerUsers: LiveData<List<OwnerUser>> = storedOwner().map { listOf(it) }
    val groupsLiveData: LiveData<List<OwnerUser>> get() = ownerUsers

    val ownerUser: OwnerUser? get() = OwnerUserStore.load()

    fun ownerUser(): OwnerUser? = ownerUser

    /** The last owner load from the server: LOADING while it runs, then SUCCESS or ERROR. */
    var status = Resource.Status.LOADING

    /**
     * The socket's state for the title: loading while not connected, success once it is, and the
     * socket's failures that have a text to show (authState, from AccountStateCollector).
     */
    private val connectionState = androidx.lifecycle.MediatorLiveData<Resource<Boolean>>().apply {
        addSource(authState) { if (it?.status == Resource.Status.ERROR && it.msgRes > 0) value = it }
    }
    val statusLiveData: LiveData<Resource<Boolean>> = connectionState

    // Starts with a single loading placeholder row
    val resourceState = MutableLiveData(
        Resource.loading(UserList().apply { add(User("-3").apply { itemType = -3 }) })
    )
    val resourceStateView = resourceState

    val groupState = MutableLiveData<Resource<List<Group>>>()
    @JvmField
    val groupStateView = groupState
    val groupStateLiveData: LiveData<Resource<List<Group>>> get() = groupStateView
    val onlineLiveData: LiveData<Resource<UserList>> get() = resourceStateView

    /**
     * Initializers run in declaration order, so this runs before showPvLockGuide is read from
     * prefs and before the socket connects in the next init block.
     */
    init {
        loadUserData(-3, false)
    }

    @JvmField
    var showPvLockGuide = PrefsHolder.prefs.getBoolean("showPvLockGuid", true)

    init {
        MessageDispatcher.connectIfNeeded()
        viewModelScope.launch(dispatcher) {
            MessageDispatcher.startInitialSync()
        }
    }

    init {
        // The list follows the contact events (a chat came, changed or went) while it lives.
        viewModelScope.launch(dispatcher) { InitialSyncTask(this@ChatViewModel)() }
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
            val users = ApiClient.execute { ChatApi.searchUsers(query) } as UserList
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
            @Suppress("UNCHECKED_CAST")
            val groups = ApiClient.execute { ChatApi.getGroups() } as List<Group>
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

    /** The online list again with the placeholder of [itemType] (a search passes -4). */
    suspend fun loadItems(itemType: Int?, query: String?) = fetchUsers(itemType, query)

    /** The groups again, with the loading row of [itemType]. */
    fun loadUserData(itemType: Int?) {
        refreshGroups(itemType)
    }

    fun initialize(itemType: Int?, withGroups: Boolean) = loadUserData(itemType, withGroups)

    /** Filters the chats by name. */
    fun search(query: String?) = showMessage(query)

    fun retry() = reload()

    /**
     * Loads the owner from the server and stores it as id 1, with the session settings it carries
     * and its credit.
     */
    fun reset() {
        status = Resource.Status.LOADING
        viewModelScope.launch(dispatcher) {
            status = try {
                val owner = ApiClient.execute(ApiCallCoroutine(1, 7, null)) as OwnerUser
                UserSession.uid = owner.uid
                UserSession.groupsLoaderDelay = owner.groupsLoaderDelay
                UserSession.onlineTimeRefresherDelayStart = owner.onlineTimeRefresherDelayStart
                UserSession.onlineTimeRefresherDelayEnd = owner.onlineTimeRefresherDelayEnd
                UserSession.pvRequestNotifEnabled = owner.pvRequestNotifEnabled
                owner.id = OwnerUser.ID_CURR_USER
                StoreHolder.store.boxFor(OwnerUser::class).put(owner)
                AppState.credit.postValue(owner.credit)
                PrefsHolder.prefs.edit { putBoolean("forceWebSocket", owner.forceWebSocket) }
                Resource.Status.SUCCESS
            } catch (e: ApiException) {
                e.printStackTrace()
                Resource.Status.ERROR
            }
        }
    }

    fun setDisconnected(disconnected: Boolean) {
        connectionState.postValue(if (disconnected) Resource.loading() else Resource.success(true))
    }

    /**
     * Leaving the chat: offline, logged out on the server, local chats and message settings wiped,
     * then [onCleared] (which clears loggedChat).
     */
    fun request(onCleared: () -> Any?): MutableLiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>(Resource.loading())
        // On the main thread: the task sets the result as it goes, and the screen observes it.
        viewModelScope.launch(Dispatchers.Main) { ClearAllDataTask(this@ChatViewModel, { onCleared() }, result)(this) }
        return result
    }

    /** Sends the selected online users a chat request (user/postRequests with their uids). */
    fun inviteUsers(users: List<User>): LiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>(Resource.loading())
        viewModelScope.launch(dispatcher) {
            try {
                ApiClient.execute { ChatApi.postRequests(users.map { it.uid }) }
                result.postValue(Resource.success(Unit))
            } catch (e: ApiException) {
                result.postValue(Resource.error(e.code, e.message, e.args))
            }
        }
        return result
    }

    suspend fun refreshList() = ContactListLoader2(this, true).load()

    suspend fun insertContact(contact: Contact) = addContact(contact)

    suspend fun updateContact(contact: Contact) = processContact(contact)

    /**
     * The chats' list (each contact with its last message) read again from the store, the main
     * list's form of the chat screen's loadMessages. refresh (true when null) shows it at once;
     * otherwise it is kept for the next change.
     */
    suspend fun loadMessages(refresh: Boolean?, @Suppress("UNUSED_PARAMETER") initial: Boolean?) =
        ContactListLoader2(this, refresh ?: true).load()

    suspend fun removeContact(contact: Contact) {
        if (pendingContacts.removeAll { it.uid == contact.uid }) {
            shownContacts.removeAll { it.uid == contact.uid }
            contactsFlow.emit(pendingContacts)
        }
    }

    companion object {
        /**
         * message made ready to send from outside a chat screen: a fresh uid, the time, the stored
         * owner as its sender and the user's message font and colours. Null stays null.
         */
        @JvmStatic
        suspend fun prepareMessage(viewModel: ChatViewModel, message: Message?): Message? {
            if (message == null) return null
            message.uid = UUID.randomUUID().toString()
            message.transfer = 1
            message.time = System.currentTimeMillis()
            viewModel.ownerUser?.let { message.sender = it.getUser() }
            val context = ContextHolder.get()
            val font = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                .getString("pref_message_font", "0")
            message.font = (font ?: "0").toByte()
            message.textColor = PrefsHolder.prefs.getInt("messageTextColor", -100)
            message.bubbleColorStart = PrefsHolder.prefs.getInt("messageBubbleStartColor", -100)
            message.bubbleColorEnd = PrefsHolder.prefs.getInt("messageBubbleEndColor", -100)
            return message
        }

        /** Asks for a comment again after [days] days at the soonest (the leave prompt's choices). */
        @JvmStatic
        fun postponeCommentRequest(days: Int) = scheduleCommentRequest(days)

        /** The online list again, with no search (the int is the caller's default mask). */
        @JvmStatic
        fun launchLoad(viewModel: ChatViewModel, mask: Int) = viewModel.loadUsers()

        @JvmStatic
        fun resetSearch(viewModel: ChatViewModel, mask: Int) = viewModel.loadUsers()

        /** The chat screen's list from its first page again (ChatViewModel2.loadInitial). */
        @JvmStatic
        fun loadInitial(viewModel: ChatViewModel2, focusUid: String?, defaults: Int) =
            ChatViewModel2.loadInitial(viewModel, focusUid, defaults)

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
