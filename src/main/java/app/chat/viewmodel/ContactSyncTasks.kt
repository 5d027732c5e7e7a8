package app.chat.viewmodel

import chat.pechpech.model.entity.Contact
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import repository.ContactRepository

/** Reads the contacts from the store; with [setLoading] the new list is emitted to the screen. */
class ReloadTask(
    private val viewModel: ContactSyncViewModel,
    private val setLoading: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ContactListLoader2(viewModel, setLoading).load()
}

/** Builds the list from the store and shows it. */
class CreateListTask(
    private val viewModel: ContactSyncViewModel,
    private val show: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ContactListLoader2(viewModel, show).load()
}

/** Filters the shown list by name ([query] null or empty shows every contact). */
class ShowMessageTask(
    private val query: String?,
    private val viewModel: ContactSyncViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = filterContacts(query, viewModel)
}

/**
 * Stores a contact that changed; one the list did not hold yet ([hasContact] false) makes the list
 * load again from the store, so it shows up in its place by time. Then the typing check
 * (checkContactUpdate) clears a typing row.
 */
class ProcessContactTask(
    private val contact: Contact,
    private val hasContact: Ref.BooleanRef,
    private val viewModel: ContactSyncViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactRepository.save(contact)
        if (!hasContact.element) {
            ContactListLoader2(viewModel, true).load()
        }
        // a typing row goes back to the chat's message after a moment
        viewModel.checkContactUpdate(contact, hasContact)
    }
}
