/*
 * Suspending task that calls the owner's loadItems with its Int and key. It can be invoked
 * directly or as a suspend (CoroutineScope) lambda, which ignores the scope.
 */
package app.chat.viewmodel

import app.chat.viewmodel.ChatViewModel as ContactHost
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class StringDispatchTask(
    private val owner: ContactHost,
    private val value: Int?,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    constructor(owner: ContactHost, value: Int?, key: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(owner, value, key)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        owner.loadItems(value, key)
    }
}
