package app.messaging

import chat.pechpech.model.entity.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The other side's presence: typing, and the time they were last online.

/**
 * typing(senderUid, senderName): the sender is typing to the user; the open chat with them shows
 * a typing line for a moment, and the chat list shows it too.
 */
class CleanupJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val senderUid = args[0].toString()
        val senderName = args.getOrNull(1)?.toString().orEmpty()
        val typing = Message(
            uid = TYPING_UID_PREFIX + senderUid, type = TYPING_TYPE, transfer = 2,
            receiverUid = senderUid, senderUid = senderUid, senderName = senderName,
            time = System.currentTimeMillis(), bubble = 1
        )
        MessageDispatcher.groupGate.emit(EditMessageHolder(typing))
        TypingNotifier(1, senderUid, senderName)
    }

    companion object {
        const val TYPING_TYPE: Byte = 0x36
        const val TYPING_UID_PREFIX = "typing:"
    }
}

/** onlineTime(uid, time): when the contact was last online (0 while they are). */
class ReportJob(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uid = args.getOrNull(0)?.toString() ?: return
        val time = args.getOrNull(1)?.toString()?.toLongOrNull() ?: 0L
        MessageDispatcher.groupGate.emit(ReactMessageHolder(Message(receiverUid = uid, time = time)))
    }
}
