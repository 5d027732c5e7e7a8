package app.messaging

import kotlinx.coroutines.sync.withLock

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
