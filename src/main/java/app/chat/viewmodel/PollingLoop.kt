package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.util.PollTimings
import app.chat.viewmodel.ChatViewModel as ContactHost
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** The title's connection check of the main screen, as a coroutine body for its start. */
class PollingLoop(
    private val host: ContactHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.pollingLoop(host)
}

// Periodically tells the host whether the messaging client is disconnected.
suspend fun CoroutineScope.pollingLoop(host: ContactHost) {
    // Each round waits checkDelay, reports, then waits pauseDelay, so reports are spaced by the
    // sum of the two.
    while (isActive) {
        delay(PollTimings.checkDelay)
        val mpClient = MessageDispatcher.client
        var pollFlag = false
        if (mpClient != null) {
            val isResponding = mpClient.connected
            if (isResponding) {
                pollFlag = true
            }
        }
        // A null client is reported as disconnected, the same as a client that is not connected.
        host.setDisconnected(!pollFlag)
        delay(PollTimings.pauseDelay)
    }
}
