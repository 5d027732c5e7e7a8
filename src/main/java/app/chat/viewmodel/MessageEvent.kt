package app.chat.viewmodel

import app.messaging.MessageDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A group chat joins its room on the server, so the group's messages come to this device while
 * the chat is open.
 */
class MessageEvent(private val viewModel: ChatViewModel2, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MessageDispatcher.emitJoinGroup(viewModel.contact.uid)
    }
}
