package app.chat.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads the chat's messages again: a user chat from the store, a group from the server from
 * contactUid's message on (the newest one when null), focusing callId's message when set.
 */
class LoadContactMessagesContinuation(
    private val viewModel: ChatViewModel2,
    private val contactUid: String?,
    private val callId: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.contact.isUser) {
            viewModel.loadMessages(false, false)
        } else {
            viewModel.fetchMessagesAround(contactUid, callId)
        }
    }
}
