package viewmodel

import app.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs when the main screen is destroyed: its refresh and status loops stop with it (a new screen
 * starts its own on its first start).
 */
class ShutdownTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = null
        viewModel.pollingJob?.cancel()
        viewModel.pollingJob = null
    }
}
