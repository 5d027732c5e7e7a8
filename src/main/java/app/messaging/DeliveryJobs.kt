package app.messaging

import app.util.StoreHolder
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

// The server's answers about the user's messages: sent (messageSent), read by the other side
// (messageRead), and its own read receipts taken (messageReadReceived).

/** Delivery of a message the server has taken (one tick). */
const val DELIVERY_SENT: Byte = 4

/** Delivery of a message the other side has read (two ticks), or the user has seen. */
const val DELIVERY_READ: Byte = 3

/** Delivery of a message the server still has to take (a clock). */
const val DELIVERY_PENDING: Byte = 2

/** Delivery of a message that could not be sent (a warning sign); it can be sent again. */
const val DELIVERY_FAILED: Byte = 5

/** messageSent(messageUid, receiverUid, time): the message went out; it shows one tick. */
class MessageDeliveryUpdater(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uid = args[0].toString()
        val time = args.getOrNull(2)?.toString()?.toLongOrNull()
        val sent = MessageDispatcher.mutex.withLock {
            val box = StoreHolder.store.boxFor(Message::class.java)
            val message = box.query(Message_.uid.equal(uid)).build().findFirst() ?: return
            // A read receipt may have come first; the message stays read.
            if (message.delivery == DELIVERY_PENDING) message.delivery = DELIVERY_SENT
            if (time != null) message.time = time
            box.put(message)
            message
        }
        MessageDispatcher.groupGate.emit(DeleteMessageHolder(sent))
    }
}

/** messageRead(messageUid, readerUid): the reader has read that message and those before it. */
class DownloadJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uid = args[0].toString()
        val readerUid = args[1].toString()
        val read = MessageDispatcher.mutex.withLock {
            val box = StoreHolder.store.boxFor(Message::class.java)
            val last = box.query(Message_.uid.equal(uid)).build().findFirst() ?: return
            val earlier = box.query(
                Message_.receiverUid.equal(readerUid).and(Message_.time.lessOrEqual(last.time))
                    .and(Message_.delivery.notEqual(DELIVERY_READ.toLong()))
                    .and(Message_.delivery.notEqual(DELIVERY_FAILED.toLong()))
            ).build().find()
            for (message in earlier) message.delivery = DELIVERY_READ
            last.delivery = DELIVERY_READ
            box.put(earlier)
            box.put(last)
            last
        }
        MessageDispatcher.groupGate.emit(PinMessageHolder(read))
    }
}

/**
 * messageReadReceived(messageUid, contactUid): the server took the user's read receipt for the
 * contact's messages up to that one; they are not reported again.
 */
class ConfirmJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uid = args[0].toString()
        val contactUid = args[1].toString()
        MessageDispatcher.mutex.withLock {
            val box = StoreHolder.store.boxFor(Message::class.java)
            val last = box.query(Message_.uid.equal(uid)).build().findFirst() ?: return
            val reported = box.query(
                Message_.senderUid.equal(contactUid).and(Message_.time.lessOrEqual(last.time))
                    .and(Message_.delivery.equal(DELIVERY_READ.toLong()))
            ).build().find()
            for (message in reported) message.delivery = DELIVERY_SENT
            box.put(reported)
        }
    }
}
