package app.chat.viewmodel

import app.messaging.AuthState
import app.messaging.MessageDispatcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Follows the socket's connection state on MessageDispatcher.pvGate for as long as the view
 * model's scope lives, and hands each state to AccountStateCollector.
 */
class LoadingStateCoroutine(
    private val viewModel: BaseLoadingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MessageDispatcher.pvGate.filterIsInstance<AuthState>().collect(AccountStateCollector(viewModel))
    }
}

/** After the server refused the connection (400): new tokens are fetched and the socket reconnects. */
suspend fun BaseLoadingViewModel.reconnect() = SaveTokensJob(this).invoke()
