/*
 * Collects the dispatcher's event flow into a UnitCollector built around the parent view model,
 * and never returns normally.
 */
package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.chat.viewmodel.BaseLoadingViewModel as ParentViewModel

class ConnectJob(
    private val parent: ParentViewModel
) {
    suspend fun invoke(): Nothing {
        MessageDispatcher.events.collect(UnitCollector(parent))
    }
}
