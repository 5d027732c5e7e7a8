package app.messaging

import core.ContactUnreadUpdater
import core.MessageRepository
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Processes an incoming message frame.
 * Clears the contact preview, removes the stored message, updates the
 * contact's unread state and pushes a notice to [MessageDispatcher.groupGate].
 */
suspend fun handleMessageFrame(args: Array<Any>) {
    MessageDispatcher.mutex.withLock {
        try {
            // args[3] must parse as Int; otherwise the catch below drops the whole frame.
            val contentKind = args[3].toString().toInt()

            // contentKind > 0: push a notice built from the frame only
            if (contentKind > 0) {
                val notice = Message(args[1].toString(), receiverUid = args[0].toString())
                MessageDispatcher.groupGate.emit(
                    ScheduledNoticeHolder(
                        notice, 0L, contentKind, args[4].toString(),
                        args[5].toString(), args[6].toString()
                    )
                )
                // This leaves only the locked block, which ends the function.
                return@withLock
            }

            // Otherwise update the local contact and message
            val senderId = args[0].toString()
            val contact = StoreHolder.store
                .boxFor(Contact::class.java)
                .query(Contact_.uid.equal(senderId))
                .build().findFirst()

            contact?.let {
                // The preview is cleared even if the message is not found below.
                it.message = ""
                StoreHolder.store.boxFor(Contact::class.java).put(it)
                MessageDispatcher.contactGate.emit(ContactUpdateEvent(it))
            }

            // An unknown message id stops here, after the contact has already been saved.
            val msg = MessageRepository.find(args[1].toString()) ?: return@withLock

            // Unread state is keyed on the stored message's receiverUid, not on args[0].
            MessageRepository.remove(msg.id)
            ContactUnreadUpdater.update(msg.receiverUid, false)

            // If args[2] is not a Long, the message is already removed and no notice is sent.
            MessageDispatcher.groupGate.emit(
                ScheduledNoticeHolder(msg, args[2].toString().toLong(), contentKind, "", "", "")
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * handleMessageFrame as the job ActionRouter launches for a creditEnd event.
 */
class HandleMessageFrame(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handleMessageFrame(args)
}
