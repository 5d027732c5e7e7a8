package chatvm

import app.chat.viewmodel.ChatViewModel2
import app.chat.viewmodel.ContactsUpdater
import chat.pechpech.model.entity.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reports received messages the user has scrolled into view as read: the store and the contact's
 * unread count follow, and the sender is told. isLast says the newest message of the chat is
 * among them.
 */
class SeenReportTask(
    private val viewModel: ChatViewModel2,
    private val seen: ArrayList<Message>,
    private val isLast: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactsUpdater(viewModel, seen, viewModel.contact.isGroup).markMessagesRead()
    }
}
