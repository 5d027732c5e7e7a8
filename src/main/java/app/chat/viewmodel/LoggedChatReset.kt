package app.chat.viewmodel

import androidx.core.content.edit
import app.util.PrefsHolder

/**
 * The last step of leaving the chat: the identity is given up, so the next start asks for a new
 * name ("loggedChat" false). [kind] is the step's number in the leave flow.
 */
class LoggedChatReset(val kind: Int) : () -> Unit {
    override fun invoke() {
        PrefsHolder.prefs.edit { putBoolean("loggedChat", false) }
    }
}
