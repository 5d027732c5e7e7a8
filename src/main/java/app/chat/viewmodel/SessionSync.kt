/*
 * Emits a group-join for the view model's current contact uid, reading the uid when run executes
 * rather than at construction. Through invoke it can serve as a coroutine body, and the scope
 * argument is ignored. The secondary constructor drops its continuation argument.
 */
package app.chat.viewmodel

import app.messaging.MessageDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

/** Passes the current contact's uid to [MessageDispatcher.emitJoinGroup]. */
class SessionSync(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The form the view model launches. */
    constructor(viewModel: ChatViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val uid = viewModel.contact.uid
        MessageDispatcher.emitJoinGroup(uid)
    }
}
