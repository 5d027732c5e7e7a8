/*
 * While the chat is open, repeatedly waits, increases the open contact's online time by one and
 * passes the updated user to the view model, then waits again before the next round.
 */
package app.chat.viewmodel

import app.util.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class OnlineTimeTicker(private val owner: ChatViewModel) : suspend (CoroutineScope) -> Unit {

    // Advances the contact's online time while the chat stays open
    override suspend fun invoke(scope: CoroutineScope) {
        // The open flag is checked only once per round, after both delays have passed.
        while (ChatViewModel.isChatOpen) {
            delay(UserSession.onlineTimeRefresherDelayStart)
            val user = owner.contact.user
            // A nonzero time such as 500 becomes 501, and zero stays zero.
            user.onlineTime = (if (owner.contact.onlineTime != 0L) owner.contact.onlineTime + 1 else owner.contact.onlineTime)
            owner.updateContactUser(user, 1.toByte())
            delay(UserSession.onlineTimeRefresherDelayEnd)
        }
    }
}
