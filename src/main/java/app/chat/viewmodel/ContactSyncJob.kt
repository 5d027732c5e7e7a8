package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

internal object ContactSyncJob {

    /**
     * Every group event goes to one ChatEventHandler bound to this view model.
     */
    suspend fun run(viewModel: ChatViewModel) {
        // Collects until the surrounding scope is cancelled.
        MessageDispatcher.groupGate.collect(
            ChatEventHandler(viewModel, 1)
        )
    }
}
