package app.chat.viewmodel

import app.util.UserSession
import app.chat.viewmodel.ChatViewModel as ContactHost
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** The groups' refresh loop of the main screen, as a coroutine body for its start. */
class PollingContinuation(
    private val host: ContactHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.poll(scope)
}

suspend fun ContactHost.poll(scope: CoroutineScope) {
    // The first load waits one full delay. The delay is re-read each round, so session changes
    // apply on the next pass.
    while (scope.isActive) {
        delay(UserSession.groupsLoaderDelay)
        loadGroups(null)
    }
}
