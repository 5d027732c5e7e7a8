package app.chat.viewmodel

import app.messaging.AuthState
import app.messaging.ContactRequest
import chat.pechpech.model.entity.Contact
import kotlinx.coroutines.flow.FlowCollector
import app.chat.viewmodel.BaseLoadingViewModel as ParentViewModel

// The contact events and the connection states under the names the list jobs give them.

/** The lists have to be read again for this event (its first flag), not only the one contact. */
val ContactRequest.refreshRequired: Boolean
    get() = primaryFlag

/** The contact is a private chat request waiting for an answer. */
fun Contact.isPvRequest(): Boolean = isPvRequest

/** Hands the connection states among the events to the view model, as AccountStateCollector does. */
class UnitCollector(parent: ParentViewModel) : FlowCollector<Any?> {
    private val states = AccountStateCollector(parent)

    override suspend fun emit(value: Any?) {
        if (value is AuthState) {
            states.emit(value)
        }
    }
}
