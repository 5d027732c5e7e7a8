package app.messaging

import kotlinx.coroutines.sync.withLock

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
