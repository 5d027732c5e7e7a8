package app.messaging

import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the socket connection sequence and notifies the UI.
 */
suspend fun startSocket() {
    // Under the mutex, this emission waits for any running handler to finish.
    MessageDispatcher.mutex.withLock {

        // Notify the UI that the connection process is in progress
        MessageDispatcher.pvGate.emit(AuthLoading)
    }
}

/**
 * startSocket as the job ActionRouter launches when the connection drops (kind 2: a drop, not
 * the first start).
 */
class StartSocket(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startSocket()
}
