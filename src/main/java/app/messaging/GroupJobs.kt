package app.messaging

import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import json.JsonMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

// The group side of the connection: group messages and their history, notices from the server,
// and the mute state of a chat.

/** systemMsg(message): a notice from the server, shown in the chat it names. */
class BackupJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = JsonMapper().fromJson(Message::class.java, args[0].toString())
        message.transfer = 0
        MessageDispatcher.groupGate.emit(ReplyMessageHolder(message))
        MessageDispatcher.confirmReceived(message.uid)
    }
}

/** groupMessage(message): a message in a group the user has open (its room). */
class IncomingMessageHandler(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = JsonMapper().fromJson(Message::class.java, args[0].toString())
        // The user's own message comes back from the room: it is already shown.
        val own = MessageDispatcher.mutex.withLock {
            StoreHolder.store.boxFor(Message::class.java).query(Message_.uid.equal(message.uid)).build().findFirst() != null
        }
        message.transfer = if (own) 1 else 2
        MessageDispatcher.groupGate.emit(ShareMessageHolder(message))
    }
}

/** groupMessageSent(messageUid, groupUid, time): the group took the user's message. */
class PruneMessagesJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sent = Message(
            uid = args[0].toString(), receiverUid = args.getOrNull(1)?.toString().orEmpty(),
            time = args.getOrNull(2)?.toString()?.toLongOrNull() ?: System.currentTimeMillis(),
            delivery = DELIVERY_SENT, transfer = 1
        )
        MessageDispatcher.groupGate.emit(ForwardMessageHolder(sent))
    }
}

/** muted(contactUid, muted): the chat was muted or unmuted (by the user elsewhere, or an admin). */
class FetchProfileJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uid = args[0].toString()
        val muted = args.getOrNull(1)?.toString()?.toBoolean() ?: true
        val contact = MessageDispatcher.mutex.withLock {
            val box = StoreHolder.store.boxFor(Contact::class.java)
            val found = box.query(Contact_.uid.equal(uid)).build().findFirst() ?: return
            found.muted = muted
            box.put(found)
            found
        }
        MessageDispatcher.contactGate.emit(ContactSyncRequest(contact, false, false, null, 0))
    }
}

/**
 * groupMessageList(groupUid, messagesJson, expanded, collapsed, focusMessageUid): a page of a
 * group's history, the newest or the one around focusMessageUid (expanded).
 */
class SendReceiptJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MessageDispatcher.groupGate.emit(
            BatchSelectionHolder(
                args[0].toString(), args[1].toString(),
                args.getOrNull(2)?.toString()?.toBoolean() ?: false,
                args.getOrNull(3)?.toString()?.toBoolean() ?: false,
                args.getOrNull(4)?.toString().orEmpty()
            )
        )
    }
}
