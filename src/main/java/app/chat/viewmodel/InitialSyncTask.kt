package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.chat.viewmodel.ChatViewModel as ContactHost

class InitialSyncTask(private val owner: ContactHost) {
    // Collects the shared event stream; this never returns normally.
    suspend operator fun invoke() {
        // One handler instance receives every event for the stream's whole lifetime.
        MessageDispatcher.events.collect(ContactUpdateHandler(0, owner))
    }
}
