package app.messaging

import chat.pechpech.model.entity.Message
import json.JsonMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Reports reach the admins as messages of their reports chat.

/** onReport(message): a user reported a message; an admin sees it in the reports chat. */
class ReportMessageHandler(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReportEventTask(JsonMapper().fromJson(Message::class.java, args[0].toString()))
    }
}

/** reportAdminAction(message): an admin acted on a report; the report shows what was done. */
class ReportMessageParser(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = JsonMapper().fromJson(Message::class.java, args[0].toString())
        MessageDispatcher.groupGate.emit(CopyMessageHolder(message))
        MessageDispatcher.confirmReceived(message.uid)
    }
}
