package app.chat.viewmodel

import app.chat.event.ContactEvents
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The jobs a ContactScreenModel launches on its scope. The continuation argument of each
// constructor is unused; callers pass null.

/** Shows the list again on every change of a row made outside the list. */
class ContactEventsCoroutine(
    private val model: ContactScreenModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactEvents.events.collect { model.refreshList() }
    }
}

/** Refreshes the listed users' profiles from the server; [force] asks even for an empty list. */
class SyncContactsCoroutine(
    private val model: ContactScreenModel,
    private val force: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.syncContacts(force)
    }
}

/** Applies the realtime contact updates (new messages, requests, deletions) to the list. */
class MessageEventsCoroutine(
    private val model: ContactScreenModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.subscribe()
    }
}

/** Reads the stored contacts again and shows them. */
class RefreshContactsCoroutine(
    private val model: ContactScreenModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshList()
    }
}
