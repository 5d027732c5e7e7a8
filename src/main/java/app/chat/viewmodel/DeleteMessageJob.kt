/*
 * Deletes a message from the chat: run asks MessageDispatcher to delete it remotely only when the
 * contact is a user, then drops it from the view model's list.
 */
package app.chat.viewmodel

import app.messaging.MessageDispatcher
import chat.pechpech.model.entity.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

/** Deletes message for both sides when launched; the companion does the work. */
internal class DeleteMessageJob(
    private val viewModel: ChatViewModel,
    private val message: Message,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(viewModel, message)

companion object {

    suspend fun run(viewModel: ChatViewModel, message: Message) {
        val messages = viewModel.messages
        val contact = viewModel.contact
        if (contact.isUser) {
            MessageDispatcher.deleteMessage(contact, message)
        }
        // removeByUid's result gates the republish, so a message whose uid is not in the list
        // leaves messagesState untouched.
        if (messages.removeByUid(message.uid))
            viewModel.messagesState.value = MessageListToggleItem(messages, false)
    }
}
}
