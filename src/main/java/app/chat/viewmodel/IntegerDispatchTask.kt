/*
 * Suspending wrapper that passes its nullable Int to the owner's loadGroups.
 */
package app.chat.viewmodel

import app.chat.viewmodel.ChatViewModel as ContactHost

class IntegerDispatchTask(
    private val owner: ContactHost,
    private val value: Int?
) {
    suspend operator fun invoke() {
        owner.loadGroups(value)
    }
}
