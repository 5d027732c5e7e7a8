package app.chat.viewmodel

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.messaging.SendFailure
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import chat.pechpech.App
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageList
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import androidx.work.ListenableWorker
import app.util.ContextHolder
import app.util.PrefsHolder
import core.MessageRepository as MessageStore
import app.util.StoreHolder
import livedata.StateLiveData
import repository.ChatRepository
import repository.MessageActionResult
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.chat.viewmodel.state.MessageListToggleItem
import app.chat.viewmodel.state.MessageListFlagsItem
import androidx.lifecycle.LiveData
import chat.pechpech.model.entity.MediaGallery
import events.SendFailureHolder
import kotlinx.coroutines.sync.Mutex
import java.io.File

/**
 * Both companion fields are process-wide, so every ChatViewModel instance reads and writes the
 * same values.
 */
class ChatViewModel2(savedStateHandle: SavedStateHandle) : BaseLoadingViewModel() {

    companion object {
        var isVisible = false
        var openedContactUid: String = ""

        /** The chat screen is in the foreground (isVisible, as the screen and the runtime name it). */
        var isForeground: Boolean
            get() = isVisible
            set(value) {
                isVisible = value
            }
        val isChatOpen: Boolean
            get() = isVisible
        val currentContactUid: String
            get() = openedContactUid

        /** The delivery of a message that could not be sent. */
        const val FAILED: Byte = 5

        /** The background work that uploads a video message (WorkManager makes workers by name). */
        const val VIDEO_WORKER = "chat.pechpech.model.worker.UploadVideoMsgWorker"

        /** The stored theme again, for a changed day or night mode (mask as in a Kotlin default call). */
        /** The message prepared for sending in viewModel's chat (the form the send jobs call). */
        suspend fun prepareMessage(viewModel: ChatViewModel2, message: Message): Message = viewModel.prepareMessage(message)

        /** Sends message in viewModel's chat. */
        suspend fun dispatchMessage(viewModel: ChatViewModel2, message: Message) = viewModel.dispatchMessage(message)

        /**
         * Loads the members of viewModel's group; a given type shows first as its loading row
         * (-3 while nothing is shown yet). defaults is the mask of a Kotlin default call.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun loadOnlineUsers(viewModel: ChatViewModel2, selectedCallType: Int?, defaults: Int) {
            viewModel.requestGroupInfo(selectedCallType)
        }

        /**
         * Loads viewModel's chat again from its first page; focusUid, when set, is the message to
         * show. defaults is the mask of a Kotlin default call.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun loadInitial(viewModel: ChatViewModel2, focusUid: String?, defaults: Int) {
            viewModel.startLoad(true)
        }

        fun reloadTheme(viewModel: ChatViewModel2, mask: Int) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.loadTheme()
                viewModel.messagesState.postValue(MessageListToggleItem(viewModel.messages, false))
            }
        }
    }

    var totalMessageCount: Long = 0
    var pageIndex: Int = 0
    private var readCount: Int = 0

    var isDarkTheme: Boolean
    @JvmField
    var theme: Theme? = null
    var storedTheme: Theme? = null
    lateinit var currUser: OwnerUser

    var loadJob: Job? = null
    var remoteJob: Job? = null

    @JvmField
    var contact: Contact

    val focusMessageUid: String?
    @JvmField val contactData: MutableLiveData<Any?>
    val contactState: MutableLiveData<Any?>
    @JvmField val messages: MessageList
    @JvmField val messagesState: StateLiveData

    @JvmField val messagesFlow: StateLiveData
    @JvmField val resultData: MutableLiveData<Any?>
    val resultState: MutableLiveData<Any?>
    @JvmField val loadingData: MutableLiveData<Any?>
    @JvmField
    val loadingState: MutableLiveData<Any?>

    var replyTo: Message? = null
    var pendingMessage: Message? = null

    init {

        contact = savedStateHandle["contact"] ?: Contact()
        focusMessageUid = savedStateHandle["focusGroupMsgUid"]
        val loadGroupInfoRemote: Boolean? = savedStateHandle["loadGroupInfoRemote"]
        isDarkTheme = savedStateHandle.get<Boolean>("isDarkTheme") ?: false

        contactState = MutableLiveData<Any?>(TypedContactItem(contact, null))
        // contactData and contactState are the same object; the same holds for messagesFlow,
        // resultState and loadingState below.
        contactData = contactState

        val lh = MessageList().apply {
            // placeholder item, dropped before the first page of messages is shown
            addFirst(Message("56", 56, 2))
        }.also { messages = it }

        // A user chat starts with no list state; other chats start by showing the placeholder
        // list.
        messagesState = when {
            contact.isUser -> StateLiveData(null)
            else -> StateLiveData(
                MessageListToggleItem(
                    list = lh,
                    animate = false
                )
            )
        }

        messagesFlow = messagesState
        resultData = MutableLiveData<Any?>()
        resultState = resultData
        loadingData = MutableLiveData<Any?>()
        loadingState = loadingData

        // This overwrites the shared value, so with two chat view models alive it holds the one
        // created last.
        openedContactUid = contact.uid // current opened chat

        startLoad()

        viewModelScope.launch(dispatcher, block = LoadStickerCategoriesContinuation(this, null))

        if (contact.isPvGroup) {
            viewModelScope.launch(dispatcher, block = ClearContactNotificationCoroutine(this, null))
        }

        viewModelScope.launch(dispatcher) { ContactSyncJob.run(this@ChatViewModel2) }
        viewModelScope.launch(dispatcher, block = SyncRoutine(this, null))
        ChatRepository.prepare()

        if (contact.isGroup) {
            // This is launched in App.appScope rather than viewModelScope, so it is not cancelled
            // when viewModelScope is.
            App.appScope.launch(dispatcher, block = SessionSync(this, null))
        }

        if (loadGroupInfoRemote == true && !contact.isUser) {
            viewModelScope.launch(dispatcher) { GroupContactTask(this@ChatViewModel2)() }
        }
    }

    /**
     * Contacts that are neither a user nor a group are ignored. Edited messages are only routed to
     * editMessage for user chats.
     */
    suspend fun sendMessage(message: Message) {
        when {
            contact.isUser -> {
                if (message.edited) {
                    ChatRepository.editMessage(contact, message)
                } else {
                    ChatRepository.sendMessage(message, contact, 0L)
                }
            }
            contact.isGroup -> ChatRepository.sendGroupMessage(message)
        }
    }

    // fills in the outgoing message's sender, style and reply data, then shows it
    suspend fun prepareMessage(message: Message): Message {
        // Each call gives a fresh random uid; scheduleVideoUpload relies on it parsing as a UUID.
        message.uid = UUID.randomUUID().toString()
        message.transfer = 1
        message.time = System.currentTimeMillis()
        message.receiverUid = contact.uid
        message.sender = currUser.user
        message.contactType = contact.itemType
        val context = ContextHolder.get()
        val font = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        ).getString("pref_message_font", "0")
        // The font preference is stored as a string; a value that is not a decimal byte makes
        // toByte throw NumberFormatException.
        message.font = (font ?: "0").toByte()
        // -100 is stored when the preference was never set.
        message.textColor = PrefsHolder.prefs.getInt("messageTextColor", -100)
        message.bubbleColorStart = PrefsHolder.prefs.getInt("messageBubbleStartColor", -100)
        message.bubbleColorEnd = PrefsHolder.prefs.getInt("messageBubbleEndColor", -100)
        replyTo?.let { reply ->
            message.replyUid = reply.uid
            message.replyType = reply.type
            message.replyName = reply.senderName
            message.replyText = reply.text
            message.replyMedia = reply.mediaPath
            message.replyFont = reply.font
            message.replySenderUid = reply.senderUid
        }
        // The message is shown before replyTo is cleared, and only the copied reply fields keep
        // the reply.
        addMessage(message)
        replyTo = null
        return message
    }

    fun scheduleVideoUpload(message: Message) {
        val gson = Gson()
        val map = LinkedHashMap<String, Any?>()
        map["messageJson"] = gson.toJson(message)
        map["contactJson"] = gson.toJson(contact)
        val inputData = Data(map)
        Data.toByteArrayInternal(inputData)
        val constraints = Constraints(
            NetworkType.CONNECTED, false, false, false, false, -1L, -1L,
            if (Build.VERSION.SDK_INT >= 24) LinkedHashSet<Constraints.ContentUriTrigger>().toSet() else emptySet()
        )
        // UUID.fromString throws IllegalArgumentException for a uid that is not a UUID string;
        // that is caught here and the upload is not scheduled.
        try {
            val builder = OneTimeWorkRequest.Builder(Class.forName(VIDEO_WORKER).asSubclass(ListenableWorker::class.java))
            builder.setId(UUID.fromString(message.uid))
            val workSpec = builder.workSpec
            workSpec.input = inputData
            workSpec.expedited = true
            workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            workSpec.constraints = constraints
            val request = builder.build()
            WorkManagerImpl.getInstance(ContextHolder.get()).enqueue(request)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    // publishes the result of an action on a message; a removed theme message also deletes the stored theme
    fun showMessageResult(
        result: MessageActionResult,
        titleRes: Int? = null,
        messageRes: Int? = null,
        vararg args: Any?,
        buttonRes: Int? = null
    ) {
        val message = result.message
        if (result.removed) {
            if (message.type.toInt() == 64) {
                val stored = storedTheme
                // Without a loaded theme, every Theme row stored for this contact is removed.
                if (stored == null) {
                    StoreHolder.store.boxFor(Theme::class.java)
                        .query(Theme_.contactUid.equal(contact.uid)).build().remove()
                } else {
                    StoreHolder.store.boxFor(Theme::class.java).remove(stored)
                }
                // This uses this chat's contact.uid and deletes only a trailing type-64 message.
                val lastMessage = MessageStore.findLastMessage(currUser.uid, contact.uid)
                if (lastMessage != null && lastMessage.type.toInt() == 64) {
                    MessageStore.deleteMessage(lastMessage.id)
                }
            }
            // The item is removed from the list before the result is published, so observers get
            // the list without it.
            messages.removeByUid(message.uid)
        }
        messagesState.update(
            MessageResultItem(
                messages, message.type, result.status, result.errorCode, result.progress, result.position,
                result.removed, result.silent, result.retry, result.payload,
                titleRes ?: 2131951824,
                messageRes ?: 2131951824,
                buttonRes ?: 2131951824, 2131951824, *args
            )
        )
    }

    fun saveTheme(newTheme: Theme) {
        viewModelScope.launch(dispatcher) { SaveThemeRoutine(this@ChatViewModel2, newTheme).run() }
    }

    fun sendStatus(status: Int) {
        when {
            contact.isUser -> ChatRepository.sendUserStatus(
                status,
                contact.uid,
                ""
            )
        }
    }

    fun updateContactUser(user: User, fetchedBy: Byte?) {
        contact.user = user
        contactState.postValue(TypedContactItem(contact, fetchedBy))

        messages.apply {
            when {
                (!isEmpty() && first.type.toInt() == 52) -> {
                    // The first item is replaced by a copy carrying the new sender; this happens
                    // only when that item has type 52.
                    val copy = first.copy().apply { sender = contact.user }
                    set(0, copy)
                    messagesState.update(MessageListToggleItem(list = this, animate = false))
                }
            }
        }
    }

    fun applyThemeColors(message: Message) {
        getColoredTheme()?.run {
            message.apply {
                when {
                    // transfer 1 marks outgoing messages, as set in prepareMessage; anything else
                    // gets receiver colors.
                    transfer.toInt() == 1 -> {
                        textColor = senderTextColor()
                        bubbleColorStart = senderBubbleColorStart()
                        bubbleColorEnd = senderBubbleColorEnd()
                    }
                    else -> {
                        textColor = receiverTextColor()
                        bubbleColorStart = receiverBubbleColorStart()
                        bubbleColorEnd = receiverBubbleColorEnd()
                    }
                }
            }
        }
        messages.apply {
            when {
                // Publishes only when updateMessage reports a change.
                updateMessage(message) -> messagesState.update(MessageListToggleItem(list = this, animate = false))
            }
        }
    }

    fun updateMessageDelivery(message: Message, animate: Boolean) {
        val updated = messages.updateMessageTimeAndDelivery(message)
        if (updated) messagesState.update(MessageListToggleItem(list = messages, animate = animate))
    }

    fun joinGroup() {
        when {
            contact.isGroup -> App.appScope.launch(dispatcher, block = MessageEvent(this, null))
        }
    }

    /** A group's chat that closes leaves the group's room. */
    override fun onCleared() {
        if (contact.isGroup) App.appScope.launch(dispatcher) { SessionReset(this@ChatViewModel2).run() }
    }

    override fun onStop() {
        when {
            contact.isGroup -> App.appScope.launch(dispatcher) { SessionSync(this@ChatViewModel2).run() }
        }
    }

    fun addMessage(message: Message) {
        messages.apply {
            when {
                (!isEmpty() && last.type.toInt() == 54) -> removeLast()
            }
            val isReceived = message.transfer.toInt() == 2
            val colored = getColoredTheme()
            val show = message.isPv() && colored != null
            // Theme colors apply only to isPv messages with a colored theme, and go on a copy, so
            // the caller's message keeps its own colors.
            val content = when {
                show && isReceived -> message.copy(
                    textColor = colored!!.receiverTextColor(),
                    bubbleColorStart = colored.receiverBubbleColorStart(),
                    bubbleColorEnd = colored.receiverBubbleColorEnd()
                )
                show -> message.copy(
                    textColor = colored!!.senderTextColor(),
                    bubbleColorStart = colored.senderBubbleColorStart(),
                    bubbleColorEnd = colored.senderBubbleColorEnd()
                )
                else -> message
            }
            addMessageLast(content)
            // Only received messages scroll the list.
            messagesState.update(MessageListFlagsItem(list = this, scroll = isReceived, vanish = message.isPv() && isReceived))
        }
    }

    fun getContact(): Contact {
        return contact
    }

    fun getColoredTheme(): Theme? {
        // A theme that is not colored counts as no theme.
        theme?.run { if (isColored()) return theme }
        return null
    }

    fun getThemeColor(type: Theme.Type, default: Int?): Int {
        // With a null default this reads theme!! even if it is not colored, so theme must be set
        // or a NullPointerException is thrown.
        return when {
            (default != null) && getColoredTheme() == null -> default
            else -> when (type) {
                Theme.Type.BG -> theme!!.bgColor()
                Theme.Type.FG -> theme!!.fgColor()
                Theme.Type.INPUT -> theme!!.inputBgColor()
                Theme.Type.DETAILS -> theme!!.detailsColor()
            }
        }
    }

    // loads the group's user list; a given call type is shown first as a loading placeholder
    fun requestGroupInfo(selectedCallType: Int? = null, callId: String? = null) {
        when {
            contact.isGroup -> {
                when {
                    selectedCallType != null -> loadingData.setValue(Resource.loading(UserList().apply {
                        val user = User(selectedCallType.toString())
                        user.itemType = selectedCallType
                        add(user)
                    }))
                    else -> Unit
                }
                // on the main thread: the task sets its result with setValue
                viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main, block = UserListLoadTask(this, callId, null))
            }
            else -> loadingData.setValue(Resource.error<UserList>(R.string.smS_not_valid_conversation_title, null))
        }
    }

    // fetches remote messages starting at the given uid, or else at the newest local chat message
    suspend fun fetchMessagesAround(lastId: String?, callId: String?): MessageList {
        var fromUid = lastId
        // A passed lastId wins. Otherwise the first list item is used, or the second when the
        // first is not a chat message. The placeholder never counts.
        if (!messages.isEmpty() && messages.first.type.toInt() != 56 && fromUid == null) {
            val first = messages.first
            fromUid = (if (!first.isChatMessage && messages.size >= 2) messages[1] else first).uid
        }
        ChatRepository.fetchRemoteMessages(contact.uid, fromUid, callId)
        return messages
    }

    fun startLoad(scrollToLast: Boolean = false, isSearch: Boolean = false): Job {
        return viewModelScope.async(
            dispatcher,
            block = { loadMessages(scrollToLast, isSearch) }
        )
    }

    // reads the next page of up to 50 local messages and publishes the list
    fun loadMessagePage(scrollToLast: Boolean, isSearch: Boolean): MessageList {
        try {
            // drop the placeholder item
            if (messages.first.type.toInt() == 56) messages.removeFirst()
            if (scrollToLast) {
                messages.clear()
                readCount = 0
            }

            // An empty conversation returns without advancing pageIndex.
            if (totalMessageCount <= 0L) {
                // empty conversations show initial-message of contact
                messages.addProfileMessage(contact)

                messagesState.postValue(
                    ContactUpdateEvent(
                        list = messages,
                        scroll = false
                    )
                )
                return messages
            }

            val limit = 50L
            // pages are counted from the newest message backwards
            val lastMessageAtIndex = totalMessageCount - ++pageIndex * limit
            val hasMore = lastMessageAtIndex > 0L
            val offset = max(lastMessageAtIndex, 0L)
            val messagesLimit = min(lastMessageAtIndex + limit, limit)

            val pageMessages: List<Message> = when {
                contact.isUser -> {
                    val userUid = currUser.uid
                    val contactUid = contact.uid
                    val toContact = Message_.receiverUid.equal(contactUid)
                    val toUser = Message_.receiverUid.equal(userUid)
                    val fromContact = Message_.senderUid.equal(contactUid)
                    val query = StoreHolder.store.boxFor(Message::class.java)
                        .query(toContact.or(toUser.and(fromContact))).build()
                    query.find(offset, messagesLimit)
                }
                contact.isPvGroup -> {
                    val queryContactInGroup = Message_.receiverUid.equal(contact.uid)
                    val query = StoreHolder.store.boxFor(Message::class.java).query(queryContactInGroup).build()
                    query.find(offset, messagesLimit)
                }
                else -> emptyList()
            }

            // The contact is passed only with the oldest page.
            readCount += messages.addReadMessages(pageMessages, if (!hasMore) contact else null, getColoredTheme())

            val page = pageIndex
            val loaded = page * limit
            // Once readCount reaches page * limit and older messages remain, the next page is
            // loaded recursively into the same list. Only the innermost call publishes.
            if (hasMore && readCount >= loaded) return loadMessagePage(false, false)

            messagesState.postValue(
                ContactUpdateEvent(
                    list = messages,
                    scroll = hasMore,
                    readCount = readCount,
                    hasMore = readCount >= (page - 1) * limit && readCount < loaded,
                    notifyItemChanged = isSearch || theme != null && page == 1
                )
            )
            return messages
        } catch (e: Exception) {
            e.printStackTrace()
            return MessageList()
        }
    }

    // What the chat screen and its helpers use.

    var syncJob: Job? = null
    var previousTheme: Theme? = null
    val sendLock = Mutex()
    val mutex: Mutex get() = scope

    var darkMode: Boolean
        get() = isDarkTheme
        set(value) {
            isDarkTheme = value
        }

    /** The owner user, as the runtime keeps it. */
    var currentUser: OwnerUser
        get() = currUser
        set(value) {
            currUser = value
        }

    /** The message being edited, and the one being answered, as the message menu names them. */
    var editMessage: Message?
        get() = pendingMessage
        set(value) {
            pendingMessage = value
        }
    var replyMessage: Message?
        get() = replyTo
        set(value) {
            replyTo = value
        }
    val chatRoom: Contact get() = contact

    val messageUpdates: MutableLiveData<Any?> get() = messagesState
    val contactUpdates: MutableLiveData<Any?> get() = contactState
    val eventUpdates: MutableLiveData<Any?> get() = resultData
    val groupUpdates: MutableLiveData<Any?> get() = loadingData

    /** The contact's typing and online state as it changes. */
    val statusUpdates = MutableLiveData<Any?>()

    /** The stored owner's settings, read while the screen observes them. */
    val liveEvents: Lazy<LiveData<OwnerUser>> = lazy { storedOwner() }

    fun customTheme(): Theme? = getColoredTheme()

    fun themeColor(type: Theme.Type, default: Int?): Int = getThemeColor(type, default)

    fun ownerUser(): OwnerUser? = if (::currUser.isInitialized) currUser else null

    /** Reads the chat's messages again from the store (after a voice message went out). */
    fun refresh() {
        startLoad(true)
    }

    suspend fun dispatchMessage(message: Message) = sendMessage(message)

    /** Deletes a message from this device only: the store and the list. */
    fun removeLocally(message: Message) {
        StoreHolder.store.boxFor(Message::class.java).query(Message_.uid.equal(message.uid)).build().remove()
        if (messages.removeByUid(message.uid)) messagesState.update(MessageListToggleItem(messages, false))
    }

    /**
     * A failed message goes again, marked so it is not taken for a copy of the first try. A photo
     * or voice message whose upload failed still holds its local file: that file is sent again in
     * its place.
     */
    suspend fun resendMessage(message: Message) {
        val file = android.net.Uri.parse(message.mediaPath).takeIf { it.scheme == "file" }?.path
        if (file != null && (message.type.toInt() == 2 || message.type.toInt() == 4)) {
            removeLocally(message)
            if (message.type.toInt() == 2) sendMediaGalleryTask(this, MediaGallery(uri = file))
            else SendFileMessageJob(this, File(file))()
            return
        }
        val retry = message.copy(text = message.text + "\u200C", delivery = 2)
        applyThemeColors(retry)
        sendMessage(retry)
    }

    /**
     * A message of this chat could not be sent: it is shown failed in the list, and the error
     * (titleRes, messageRes formatted with args, or the failure's own text) goes to the screen.
     */
    fun showError(failure: SendFailure, titleRes: Int, messageRes: Int, vararg args: Any?, buttonRes: Int? = null) {
        handleSendFailure(SendFailureHolder(failure.message))
        resultData.postValue(Resource.error<Any>(messageRes, failure.error, *args))
    }

    /** The same, with the action label's resource named formatArg, as the gallery sender passes it. */
    @JvmName("showErrorFormat")
    fun showError(failure: SendFailure, titleRes: Int, messageRes: Int, vararg args: Any?, formatArg: Int) =
        showError(failure, titleRes, messageRes, *args, buttonRes = formatArg)

    fun handleSendFailure(event: SendFailureHolder) {
        val failed = event.message.copy(delivery = FAILED)
        if (messages.updateMessage(failed)) {
            messagesState.postValue(MessageListToggleItem(messages, false))
        }
    }

    /** The theme stored for the chat, in the current day or night mode, or none. */
    fun loadTheme(): Theme? {
        storedTheme = StoreHolder.store.boxFor(Theme::class.java)
            .query(Theme_.contactUid.equal(contact.uid)).build().findFirst()
        theme = storedTheme?.apply { isDark = isDarkTheme }
        return theme
    }

    /** While the chat is open, a private chat keeps the peer's online time moving. */
    suspend fun syncWhileOpen() {
        if (contact.isUser) OnlineTimeTicker(this).invoke(viewModelScope)
    }

    // Photos, videos and voice messages go through the media work of the chat (compression,
    // checks, upload); until those helpers are built the chat says it cannot send them.

    suspend fun sendImage(media: MediaGallery) = sendMediaGalleryTask(this, media)

    suspend fun sendVideo(media: MediaGallery) {
        try {
            Class.forName(VIDEO_WORKER)
        } catch (e: ClassNotFoundException) {
            mediaUnavailable()
            return
        }
        // The upload worker reads the local video from text and its thumbnail from mediaPath.
        val video = java.io.File(media.uri)
        val thumbnail = java.io.File(ContextHolder.get().cacheDir, video.nameWithoutExtension + "_" + System.nanoTime() + ".jpg")
        val retriever = android.media.MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(video.path)
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
        java.io.FileOutputStream(thumbnail).use { frame?.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it) }
        val message = prepareMessage(Message(type = 6, text = android.net.Uri.fromFile(video).toString(),
            mediaPath = android.net.Uri.fromFile(thumbnail).toString(), delivery = 4))
        scheduleVideoUpload(message)
    }

    fun sendVoice(file: File) = mediaUnavailable()

    private fun mediaUnavailable() {
        resultData.postValue(Resource.error<Any>(R.string.not_supported, null))
    }

    // What the chat's first helpers (app.ui) ask of the view model.

    val listState = ChatListState()

    /** The contact the chat opened with (its kind does not change), as the list task names it. */
    @JvmField val chat: Contact = contact

    /** The colored theme in use, or none. */
    val customTheme: Theme? get() = getColoredTheme()

    /** The owner user once it is read, or none. */
    val ownerUser: OwnerUser? get() = ownerUser()

    /** Reads the chat's messages again (the group's members changed). */
    fun reload() {
        startLoad(true)
    }

    /** The chat takes newTheme at once; it is stored for the contact as well. */
    fun updateTheme(newTheme: Theme) {
        theme = newTheme.apply { isDark = isDarkTheme }
        saveTheme(newTheme)
    }

    /**
     * Uses the theme picked in the theme sheet for the chat: it is stored for the contact (sent to
     * the peer too when changeThemeForContact is on) and the message list is drawn again in it.
     */
    fun applyTheme(newTheme: Theme) {
        theme = newTheme.apply { isDark = isDarkTheme }
        viewModelScope.launch(dispatcher) {
            SaveThemeRoutine(this@ChatViewModel2, newTheme).run()
            messagesState.postValue(MessageListToggleItem(messages, false))
        }
    }

    /** Tells the peer the user types (status 1) or stopped. */
    fun sendTyping(status: Int) = sendStatus(status)

    /** The stored contact when the user blocked it, or none. */
    fun currentBlock(): Contact? =
        StoreHolder.store.boxFor(Contact::class.java).query(Contact_.uid.equal(contact.uid)).build()
            .findFirst()?.takeIf { it.blocked }
}
