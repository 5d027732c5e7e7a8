package app.chat.viewmodel

import app.messaging.MessageDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Follows the changes of contacts (muted, blocked, removed, the peer's profile) for as long as the
 * chat's view model lives; those of this chat's contact reach the screen.
 */
class SyncRoutine(private val viewModel: ChatViewModel2, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MessageDispatcher.contactGate.collect(ChatEventHandler(viewModel, 0))
    }
}
