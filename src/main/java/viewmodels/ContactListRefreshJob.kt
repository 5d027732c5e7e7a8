package viewmodels

import app.chat.event.ContactEvent
import app.chat.event.ContactEvents
import app.chat.viewmodel.ContactListViewModel
import chat.pechpech.model.entity.Contact
import kotlinx.coroutines.CoroutineScope
import repository.ContactRepository
import kotlin.coroutines.Continuation

/**
 * Run when the requests screen closes: the requests entry of the chat list takes the preview of
 * the newest request left and their unread count, or goes when no request is left. The
 * continuation argument is unused; callers pass null.
 */
class ContactListRefreshJob(
    private val model: ContactListViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.mutex.lock()
        try {
            val summary = ContactRepository.summaryContact() ?: return
            val latest = ContactRepository.latestContact()
            if (latest == null) {
                ContactRepository.clearGroup(summary.uid)
                ContactEvents.events.emit(ContactEvent(summary, true))
                return
            }
            summary.setMessage(latest.message())
            summary.notifCount = model.queryContacts().filterIsInstance<Contact>().sumOf { it.notifCount }
            ContactRepository.save(summary)
            ContactEvents.events.emit(ContactEvent(summary, false))
        } finally {
            model.mutex.unlock()
        }
    }
}
