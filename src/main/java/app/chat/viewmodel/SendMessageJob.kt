package app.chat.viewmodel

import app.messaging.MessageDispatcher
import chat.pechpech.model.entity.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

/**
 * The delete of a message the chat's dialogs launch: forBoth deletes it for the other side too
 * (through DeleteMessageJob), otherwise only on this device. The companion sends a message.
 */
internal class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val message: Message,
    private val forBoth: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (forBoth) DeleteMessageJob.run(viewModel, message) else viewModel.removeLocally(message)
    }

companion object {

    suspend fun run(viewModel: ChatViewModel, message: Message, isRetry: Boolean) {
        val contact = viewModel.contact
        // Contacts that are neither user nor group send nothing.
        if (contact.isUser) {
            MessageDispatcher.sendToUser(message, contact.uid, isRetry)
        } else if (contact.isGroup) {
            // Group messages always get type 20. User messages keep theirs.
            message.type = 20
            MessageDispatcher.sendToGroup(message)
        }
    }
}
}
