/*
 * Runs the app's socket.io chat connection alongside the local ObjectBox store. It opens or
 * resumes the socket, binds each server event to an ActionRouter with its own number, replays
 * queued sends and read receipts, and hands inbound payloads to background tasks. The suspend
 * methods change stored messages and contacts under one shared Mutex, then tell the server over
 * the shared socket and publish events on the contact and message flows. In the methods that
 * change the store, the flow event follows the write. Emits go through socket?., so while no
 * client exists they are skipped without error.
 */
package app.messaging

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import app.network.api.ApiClient
import app.network.api.UserApi
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import chat.pechpech.App
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.OwnerUser
import repository.ContactRepository
import core.ContactUnreadUpdater
import app.util.ContextHolder
import core.MessageRepository
import app.util.StoreHolder
import io.socket.client.Socket
import json.JsonMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList
import java.util.UUID
import kotlin.math.max

object MessageDispatcher {

    /**
     * Buffers up to 64 events beyond what collectors have taken, so emit only suspends once a slow
     * collector lets 64 pile up. There is no replay, so an event emitted while no collector is
     * subscribed is dropped.
     */
    @JvmField val pvGate: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 64)
    /**
     * Read-only view of the same flow, for callers that should only collect; the other Copy fields
     * pair with their gates the same way.
     */
    @JvmField val pvGateCopy: SharedFlow<Any> = pvGate

    @JvmField val groupGate: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 64)
    @JvmField val groupGateCopy: SharedFlow<Any> = groupGate

    @JvmField val contactGate: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 64)
    @JvmField val contactGateCopy: SharedFlow<Any> = contactGate

    private val connectedState: Lazy<Boolean> = lazy { false }

    @JvmStatic val isConnected: Boolean get() = connectedState.value

    /**
     * Dispatcher for every launch in this object, so store queries and socket work run off the
     * main thread.
     */
    @JvmField val ioContext: CoroutineDispatcher = Dispatchers.IO

    /**
     * Shared by all the store-and-socket methods below. kotlinx Mutex is not reentrant, so a
     * method that holds it must not call another locking method; sendToUser and sendMessage look
     * up the contact and delegate to sendOutgoingMessage before they take the lock themselves.
     */
    val mutex = Mutex()

    /**
     * Null means no client exists yet; connectIfNeeded then starts a full connect instead of
     * reconnecting this one.
     */
    @JvmField var socket: Socket? = null

    @JvmStatic
    fun connectIfNeeded() {
        // Copied into a local so the null check and the connected() test see the same client. A
        // client that exists but dropped is reconnected in place and keeps the listeners already
        // on it; only a null client goes through startInitialSync.
        val current = socket
        if (current != null) {
            if (!current.connected()) {
                socket?.connect()
            }
            return
        }
        startInitialSync()
    }

    /** Starts the connection for a screen that follows the chats: connects unless already connected. */
    @JvmStatic
    fun start() = connectIfNeeded()

    @JvmStatic
    fun startInitialSync() {
        // Returns at once, because connectSocket runs in its own coroutine in App.scope, so
        // callers cannot wait for the connection.
        App.scope.launch(ioContext) { connectSocket() }
    }

    /**
     * Binds each server event name to an ActionRouter carrying its own number (connect is 10,
     * contactUpdate is 0). With no socket nothing is bound. socket.io adds listeners rather than
     * replacing them, so a second call on one client binds every event twice.
     */
    @JvmStatic fun registerListeners() {
        socket?.apply {
            on("connect", ActionRouter(10))
            on("disconnect", ActionRouter(1))
            on("connect_error", ActionRouter(2))
            on("pvMessage", ActionRouter(3))
            on("onRequest", ActionRouter(4))
            on("messageSent", ActionRouter(5))
            on("messageRead", ActionRouter(6))
            on("messageReadReceived", ActionRouter(7))
            on("typing", ActionRouter(8))
            on("onlineTime", ActionRouter(9))
            on("creditEnd", ActionRouter(11))
            on("systemMsg", ActionRouter(12))
            on("groupMessage", ActionRouter(13))
            on("groupMessageSent", ActionRouter(14))
            on("muted", ActionRouter(15))
            on("groupMessageList", ActionRouter(16))
            on("onReport", ActionRouter(17))
            on("reportAdminAction", ActionRouter(18))
            on("contactUpdate", ActionRouter(0))
        }
    }

    @JvmStatic
    fun syncPendingMessages() {
        try {
            val store = StoreHolder.store
            // Without a stored owner row there is no uid to match, so nothing is replayed.
            val owner = store.boxFor(OwnerUser::class.java).query().build().findFirst() ?: return

            // own private messages that were never delivered
            val queuedPv = store.boxFor(Message::class.java)
                .query(
                    Message_.senderUid.equal(owner.uid).and(
                        Message_.delivery.equal(2).and(
                            Message_.contactType.equal(1)
                        )
                    )
                ).build().find()
            // Nothing here changes delivery, so the same messages go out again on each call until
            // something else updates them. With a null socket the loop still runs but sends
            // nothing.
            for (message in queuedPv) socket?.emit("pvMessage", JsonMapper().toJson(message))

            // read receipts that still have to be reported
            val queuedReads = store.boxFor(Message::class.java)
                .query(
                    Message_.receiverUid.equal(owner.uid).and(
                        Message_.delivery.equal(3)
                    )
                ).build().find()
            // Each receipt sends the message uid and then its sender's uid, the same argument
            // order markMessagesRead uses with the contact's uid.
            for (message in queuedReads) socket?.emit("messageRead", message.uid, message.senderUid)
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    // region inbound

    @JvmStatic
    fun handleIncomingMessage(args: Array<Any?>, isPv: Boolean) {
        // The try covers parsing and launching only: each handler runs in its own coroutine, so an
        // exception inside a handler is not caught here.
        try {
            // args[0] must be the message JSON; a missing element or bad JSON goes to the catch.
            val message = JsonMapper().fromJson(Message::class.java, args[0].toString())
            // Types 20, 60, 62 and 64 go to their own tasks whatever isPv is; every other type
            // takes the branch below.
            when (message.type.toInt()) {
                20 -> App.scope.launch(ioContext) { RequestEventTask(message) }
                60 -> App.scope.launch(ioContext) { ReportEventTask(message) }
                62 -> App.scope.launch(ioContext) { GroupEventTask(message) }
                64 -> App.scope.launch(ioContext) { MessageDeleteHandler(message) }
                else -> {
                    // An edited message only goes to the edit handler and returns, so the type-6
                    // follow-up below never runs for it.
                    if (message.edited) {
                        App.scope.launch(ioContext) { MessageEditHandler(message) }
                        return
                    }
                    if (isPv) {
                        // Private events carry the sender as a second JSON argument. Without
                        // args[1] parsing fails, and the catch still confirms receipt.
                        val sender = JsonMapper().fromJson(Contact::class.java, args[1].toString())
                        App.scope.launch(ioContext) { IncomingMessageHandler2(message, sender) }
                    } else {
                        // Group messages take no sender argument and go to OutgoingMessageSaver.
                        App.scope.launch(ioContext) { OutgoingMessageSaver(message) }
                    }
                    // Type 6 gets a second coroutine alongside the one above, and nothing orders
                    // the two. For example, a private type-6 message that is not edited launches
                    // both IncomingMessageHandler2 and ReplyMediaFixer.
                    if (message.type.toInt() == 6) {
                        App.scope.launch(ioContext) { ReplyMediaFixer(message) }
                    }
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            // still confirm receipt so the server does not resend the message
            try {
                // Parsed again because the first parse may be what failed; if args[0] is
                // unreadable this throws too and no confirmation is sent.
                val message = JsonMapper().fromJson(Message::class.java, args[0].toString())
                socket?.emit("messageReceived", message.uid)
            } catch (inner: Exception) {
                inner.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun dispatchContactEvent(kind: Int, contactUid: String, data: String) {
        // Fire-and-forget: kind, contactUid and data pass unchanged to TypingNotifier on the IO
        // dispatcher.
        App.scope.launch(ioContext) { TypingNotifier(kind, contactUid, data) }
    }

    // endregion

    suspend fun updateContactType(contact: Contact, message: Message) {
        mutex.lock()
        try {
            // Any stored copy with the same uid is removed first, and the unread state of that
            // copy's receiver is updated with false.
            val oldMessage = MessageRepository.findByUid(message.uid)
            if (oldMessage != null) {
                MessageRepository.deleteById(oldMessage.id)
                ContactUnreadUpdater.update(oldMessage.receiverUid, false)
            }

            val store = StoreHolder.store
            val query = store.boxFor(Contact::class.java).query(Contact_.uid.equal(contact.uid))
            // If the contact is not stored, the method returns after the deletion with no event;
            // finally still unlocks.
            val freshContact = query.build().findFirst() ?: return

            freshContact.messageType = 20
            store.boxFor(Contact::class.java).put(freshContact)
            contactGate.emit(ContactUpdateEvent(freshContact, false))
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Only emits, but under the lock, so it waits behind any store update in progress.
     */
    suspend fun emitGroupMessageList(contactUid: String, value: String, fromUid: String) {
        mutex.lock()
        try {
            socket?.emit("groupMessageList", contactUid, value, fromUid)
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun storeIncomingPv(message: Message) {
        mutex.lock()
        try {
            val store = StoreHolder.store
            // The contact is found by the message's receiverUid; without it nothing is saved or
            // sent.
            val contact = store.boxFor(Contact::class.java)
                .query(Contact_.uid.equal(message.receiverUid))
                .build().findFirst() ?: return

            val existing = MessageRepository.findBySenderAndReceiver(message.senderUid, message.receiverUid)
            // A stored type-64 message between the same two users is updated in place with the
            // reply, sender and transfer fields; any other case inserts the message as a new row.
            if (existing != null && existing.type.toInt() == 64) {
                existing.replyName = message.replyName
                existing.senderName = message.senderName
                existing.transfer = message.transfer
                existing.replyType = message.replyType
                MessageRepository.save(existing)
            } else {
                // A zero id makes ObjectBox assign a new one, so an incoming id never overwrites
                // another row; the assigned id is written back onto the message.
                message.id = 0
                message.id = MessageRepository.save(message)
                ContactUnreadUpdater.update(contact.uid, true)
            }

            // The contact preview takes the incoming message in both branches, even when only the
            // stored type-64 row was updated.
            contact.setMessage(message, false, false)
            store.boxFor(Contact::class.java).put(contact)
            contactGate.emit(ContactUpdateEvent(contact, false))

            socket?.emit("pvMessage", JsonMapper().toJson(message))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun sendOutgoingMessage(contact: Contact, message: Message) {
        mutex.lock()
        try {
            // A fresh uid on each call means two calls with the same object produce two separate
            // messages. A resend that must keep its uid goes through sendToUser with isRetry.
            message.uid = UUID.randomUUID().toString()
            message.receiverUid = contact.uid
            message.contactType = contact.itemType
            message.id = 0
            StoreHolder.store.boxFor(Message::class.java).put(message)

            ContactUnreadUpdater.update(contact.uid, true)

            socket?.emit("pvMessage", JsonMapper().toJson(message))

            // The notification for a contact is cancelled by its store id cut to Int, the same
            // cancel that ends markMessagesRead.
            val notificationManager = ContextHolder.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(contact.id.toInt())
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Turns a stored message into type 20 and, for a private chat, sends it again; deleteMessage
     * passes contact.isUser as isPv.
     */
    suspend fun acknowledgeMessage(message: Message, senderUid: String, isPv: Boolean) {
        mutex.lock()
        try {
            val store = StoreHolder.store
            // An unknown uid returns at once, with no event and no emit.
            val existing = store.boxFor(Message::class.java)
                .query(Message_.uid.equal(message.uid))
                .build().findFirst() ?: return

            val contact = store.boxFor(Contact::class.java)
                .query(Contact_.uid.equal(senderUid))
                .build().findFirst()
            // The contact list entry changes only when this message is the one it previews.
            if (contact != null && contact.messageUid == existing.uid) {
                contact.messageType = 20
                store.boxFor(Contact::class.java).put(contact)
                contactGate.emit(ContactUpdateEvent(contact, false))
            }

            existing.type = 20
            // Example: isPv true gives delivery 2 and a pvMessage emit; isPv false gives delivery
            // 3 and no socket call, only the groupGate event.
            existing.delivery = (if (isPv) 2 else 3).toByte()
            existing.bubble = 4
            store.boxFor(Message::class.java).put(existing)
            // Goes out on groupGate, the same flow messageEvents returns.
            groupGate.emit(CopyMessageHolder(existing))

            if (isPv) socket?.emit("pvMessage", JsonMapper().toJson(existing))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun applyMessageEdit(contact: Contact, message: Message) {
        mutex.lock()
        try {
            val store = StoreHolder.store
            val existing = store.boxFor(Message::class.java)
                .query(Message_.uid.equal(message.uid))
                .build().findFirst() ?: return

            val contactMatch = store.boxFor(Contact::class.java)
                .query(Contact_.uid.equal(contact.uid))
                .build().findFirst()
            if (contactMatch != null && contactMatch.messageUid == existing.uid) {
                // Only the preview text is replaced, using the edited text rather than the whole
                // message.
                contactMatch.setMessage(message.text)
                store.boxFor(Contact::class.java).put(contactMatch)
                contactGate.emit(ContactUpdateEvent(contactMatch, false))
            }

            existing.text = message.text
            existing.edited = message.edited
            // Delivery becomes 2 whatever the chat kind, and the row is always sent again on
            // pvMessage.
            existing.delivery = 2
            existing.bubble = 4
            store.boxFor(Message::class.java).put(existing)
            groupGate.emit(CopyMessageHolder(existing))

            socket?.emit("pvMessage", JsonMapper().toJson(existing))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /** Sends message to its group (the form the video upload uses). */
    suspend fun sendGroupMessage(message: Message) = emitGroupMessage(message)

    /**
     * Sends message to the user uid. A first send goes through the stored contact as an outgoing
     * message; isRetry sends it again as it is (same uid).
     */
    suspend fun sendToUser(message: Message, uid: String, isRetry: Boolean) {
        // Read before locking, because sendOutgoingMessage takes the mutex itself and the lock is
        // not reentrant.
        val contact = StoreHolder.store.boxFor(Contact::class.java)
            .query(Contact_.uid.equal(uid)).build().findFirst()
        // Example: with a stored contact and isRetry false, the message is stored and gets a new
        // uid. With isRetry true, or no stored contact, it is sent as it is, with only receiverUid
        // set and nothing stored.
        if (contact != null && !isRetry) {
            sendOutgoingMessage(contact, message)
            return
        }
        message.receiverUid = uid
        mutex.lock()
        try {
            socket?.emit("pvMessage", JsonMapper().toJson(message))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /** Sends message to its group. */
    suspend fun sendToGroup(message: Message) = emitGroupMessage(message)

    /**
     * Sends a message built for the open chat (a theme change, type 64) to its receiver: a group's
     * members, or the user, through whom it is also stored as an outgoing message.
     */
    suspend fun sendMessage(message: Message) {
        // Both group kinds go to groupMessage without touching the store.
        if (message.contactType == Contact.TYPE_GROUP || message.contactType == Contact.TYPE_PV_GROUP) {
            emitGroupMessage(message)
            return
        }
        val contact = StoreHolder.store.boxFor(Contact::class.java)
            .query(Contact_.uid.equal(message.receiverUid)).build().findFirst()
        // With a stored contact the message is stored and gets a fresh uid; otherwise it is
        // emitted as it is, unsaved.
        if (contact != null) {
            sendOutgoingMessage(contact, message)
            return
        }
        mutex.lock()
        try {
            socket?.emit("pvMessage", JsonMapper().toJson(message))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Shared by sendGroupMessage, sendToGroup and sendMessage; it emits under the lock and stores
     * nothing.
     */
    suspend fun emitGroupMessage(message: Message) {
        mutex.lock()
        try {
            socket?.emit("groupMessage", JsonMapper().toJson(message))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun emitJoinGroup(groupUid: String) {
        mutex.lock()
        try {
            socket?.emit("joinGroup", groupUid)
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun emitLeaveGroup(groupUid: String) {
        mutex.lock()
        try {
            socket?.emit("leaveGroup", groupUid)
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun saveLocalMessage(contact: Contact, message: Message) {
        mutex.lock()
        // There is no catch: a failed put passes its exception to the caller after finally
        // unlocks.
        try {
            message.id = 0
            val store = StoreHolder.store
            message.id = store.boxFor(Message::class.java).put(message)
            ContactUnreadUpdater.update(contact.uid, true)

            val contactLookup = store.boxFor(Contact::class.java)
                .query(Contact_.uid.equal(contact.uid)).build().findFirst()
            // Falls back to the passed contact when none is stored; the put below then inserts it,
            // and the new id is written back.
            val selected = contactLookup ?: contact

            selected.setMessage(message)
            selected.id = store.boxFor(Contact::class.java).put(selected)
            contactGate.emit(ContactDefaultRequest(selected, false))
        } finally {
            mutex.unlock()
        }
    }

    suspend fun emitOnlineTime(value: Boolean) {
        mutex.lock()
        try {
            socket?.emit("onlineTime", value)
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * messages[0] supplies the delivery and the uid used below, so the list is expected to hold at
     * least one message.
     */
    suspend fun markMessagesRead(contact: Contact, messages: ArrayList<Message>, isGroup: Boolean) {
        mutex.lock()
        try {
            val freshContact = ContactRepository.findByUid(contact.uid)
            if (freshContact != null) {
                // Example: notifCount 5 with 3 messages gives 2, and 2 with 3 messages gives 0,
                // because max stops it below zero. Group contacts are always reset to 0.
                freshContact.notifCount = if (isGroup) 0 else max(freshContact.notifCount - messages.size, 0)
                ContactRepository.save(freshContact)

                // a pending private request also counts toward the request entry's unread badge
                val parent = if (freshContact.isPvRequest) ContactRepository.findFirstPvRequest() else null
                if (parent != null) {
                    // The request entry is lowered by the same count and clamped the same way.
                    parent.notifCount = max(parent.notifCount - messages.size, 0)
                    ContactRepository.save(parent)
                }

                contactGate.emit(ContactUpdateEvent(freshContact, true, false, parent))
            }

            val ids = messages.map { it.id }

            val targets = MessageRepository.findByIds(ids)
            // Every found row takes the first message's delivery. With an empty list, messages[0]
            // throws here after the badges were already saved; the catch prints it, and nothing is
            // stored or sent.
            for (item in targets) item.delivery = messages[0].delivery

            // One put writes all the rows.
            StoreHolder.store.boxFor(Message::class.java).put(targets)

            // Only the first message's uid is reported, with the contact's uid as the second
            // argument.
            socket?.emit("messageRead", messages[0].uid, contact.uid)

            val notificationManager = ContextHolder.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(contact.id.toInt())
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * An existingId of 0 inserts a new row and updates the contact entry; a non-zero id overwrites
     * that row and only sends it again.
     */
    suspend fun saveSentMessage(message: Message, contact: Contact, existingId: Long) {
        mutex.lock()
        try {
            message.contactType = 1
            message.id = existingId

            val store = StoreHolder.store
            message.id = store.boxFor(Message::class.java).put(message)

            // only a newly stored message updates the contact entry
            if (existingId == 0L) {
                ContactUnreadUpdater.update(contact.uid, true)

                val contactLookup = store.boxFor(Contact::class.java)
                    .query(Contact_.uid.equal(contact.uid)).build().findFirst()
                val selected = contactLookup ?: contact

                // Read before setMessage and the itemType change, so the event carries the value
                // the contact had before them.
                val isRequest = selected.isPvRequest
                selected.setMessage(message)
                selected.itemType = 1
                selected.id = store.boxFor(Contact::class.java).put(selected)
                contactGate.emit(ContactDefaultRequest(selected, isRequest))
            }

            socket?.emit("pvMessage", JsonMapper().toJson(message))
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            mutex.unlock()
        }
    }

    @JvmStatic
    suspend fun refreshContact(contact: Contact) {
        // Emits without the lock or any store change; it suspends only when the buffer is full.
        contactGate.emit(ContactAddRequest(contact, false))
    }

    // What the chat, the handlers and the Java callers use.

    /**
     * Messages whose sending failed where no chat screen waits for the answer (the background
     * uploads); an open chat marks them failed. Up to 64 are buffered for slow collectors.
     */
    val sendFailures: MutableSharedFlow<SendFailure> = MutableSharedFlow(extraBufferCapacity = 64)

    /** The object itself, as the Java callers name it. */
    @JvmField val instance: MessageDispatcher = this

    /** The contact events, and the message events, as the incoming handlers name them. */
    val contactUpdates: MutableSharedFlow<Any> get() = contactGate
    val messageEvents: MutableSharedFlow<Any> get() = groupGate

    /** The connection, as the incoming handlers name it when they confirm a message. */
    val channel: SocketChannel? get() = socket?.let { SocketChannel(it) }

    /** A chat screen is in the foreground (its messages need no notification). */
    @JvmStatic fun isAppInForeground(): Boolean = app.chat.viewmodel.ChatViewModel2.isChatOpen

    /** Tells receiverUid the user is typing to them. */
    @JvmStatic fun emitTyping(receiverUid: String) {
        // Sent directly, without the mutex, so it never waits behind store work.
        socket?.emit("typing", receiverUid)
    }

    /**
     * Deletes a message of the user's for both sides: it stays in the chat as deleted (type 20)
     * and goes to the other side again, which marks its copy deleted.
     */
    suspend fun deleteMessage(contact: Contact, message: Message) =
        acknowledgeMessage(message, contact.uid, contact.isUser)

    /** Confirms to the server that a message arrived, so it is not delivered again. */
    @JvmStatic fun confirmReceived(messageUid: String) {
        socket?.emit("messageReceived", messageUid)
    }

    /** A way to emit on the connection by name. */
    class SocketChannel(private val socket: Socket) {
        /**
         * Passes the event and its arguments straight to the wrapped client's emit.
         */
        fun invokeMethod(event: String, vararg args: Any?) {
            socket.emit(event, *args)
        }
    }

    // What the main list's view model and its jobs use.

    /** The socket.io client, as the connection check names it (null before the first connect). */
    val client: Socket? get() = socket

    /** The contact events (a contact changed, came, went), for the lists that follow them. */
    val events: SharedFlow<Any> get() = contactGateCopy

    /**
     * The user blocked or unblocked contact: the stored contact takes its blocked state, and the
     * lists hear of it and read themselves again.
     */
    suspend fun updateContact(contact: Contact) {
        // The lock covers only the lookup and the write, and it is released before emit, so a full
        // buffer never holds up the other methods. A failure propagates after the unlock, and then
        // no event is sent.
        mutex.lock()
        val stored = try {
            StoreHolder.store.boxFor(Contact::class.java)
                .query(Contact_.uid.equal(contact.uid)).build().findFirst()
                ?.also {
                    it.blocked = contact.blocked
                    StoreHolder.store.boxFor(Contact::class.java).put(it)
                }
        } finally {
            mutex.unlock()
        }
        // When no contact is stored, nothing is saved and the event carries the passed contact.
        contactGate.emit(ContactBlockRequest(stored ?: contact, false, false, null, 0))
    }

    /** The same contact events, as the profile screens follow them for the user they show. */
    val userEvents: SharedFlow<Any> get() = contactGateCopy

    /** Connects again with the tokens stored now (after they were renewed). */
    suspend fun reconnect() = connectSocket()

    /**
     * Registers the push token for this device (user/firebaseToken, with the Android id and the
     * advertising id when there is one). A failure is only printed; the next start tries again.
     */
    @JvmStatic
    fun registerToken(token: String) {
        // Runs on IO and returns at once, so the caller never learns whether registration
        // succeeded.
        App.scope.launch(ioContext) {
            try {
                val context = ContextHolder.context
                // A missing Android id is sent as the literal text null.
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id") ?: "null"
                // A failed advertising id lookup is printed and also becomes the text null, so
                // registration still goes ahead.
                val advertisingId = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: "null"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "null"
                }
                ApiClient.call {
                    ApiClient.createService(UserApi::class.java).sendFirebaseToken(androidId, token, advertisingId, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
