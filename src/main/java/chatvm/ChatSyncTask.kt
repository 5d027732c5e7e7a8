package chatvm

import app.chat.viewmodel.ChatViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs while the chat is in the foreground: a group chat joins its room, and the messages that
 * arrived while the chat was away are loaded.
 */
class ChatSyncTask(private val viewModel: ChatViewModel2, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.joinGroup()
        viewModel.syncWhileOpen()
    }
}
