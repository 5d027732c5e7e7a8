package app.messaging

import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Handles socket disconnection: notifies the UI and syncs any pending messages.
 */
suspend fun disconnectSocket() {
    // Holding the mutex keeps the sync from overlapping a connect or frame handler.
    MessageDispatcher.mutex.withLock {

        // Signal the UI
        MessageDispatcher.pvGate.emit(AuthSuccess)

        // Sync pending messages
        MessageDispatcher.syncPendingMessages()
    }
}

/**
 * disconnectSocket as the job ActionRouter launches once the connection is up (kind 2), so the
 * screens hear it and the messages waiting go out.
 */
class DisconnectSocket(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = disconnectSocket()
}
