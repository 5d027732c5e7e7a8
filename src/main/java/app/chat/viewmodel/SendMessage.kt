/*
 * Sends one chat message under the view model's sendLock, so calls that share it run one at a
 * time. When pendingMessage is set, the given message is rewritten as an edit of it, with font and
 * colors taken from preferences. Otherwise the view model's prepareMessage builds the outgoing
 * message. pendingMessage is cleared after dispatchMessage returns.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Message
import util.ContextHolder
import util.PrefsHolder
import androidx.preference.PreferenceManager
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class SendMessage(private val viewModel: ChatViewModel, private val message: Message) {

    suspend fun execute() {
        val sendLock = viewModel.sendLock
        // Paired with unlock(null) in finally, so unlock runs even when dispatch throws.
        sendLock.lock()
        try {
            val finalMessage: Message
            val pending = viewModel.pendingMessage
            if (pending != null) {
                // Editing an existing message: keep its uid, sender and reply data
                finalMessage = message
                // A pending message without a uid yields an empty uid.
                finalMessage.uid = pending.uid ?: ""
                finalMessage.receiverUid = viewModel.contact.uid
                // Falls back to the current user when the pending message has no sender.
                finalMessage.sender = viewModel.pendingMessage?.sender ?: viewModel.currUser.user
                val context = ContextHolder.get()
                val fontStr = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("pref_message_font", "0")
                // The font preference is stored as a string. A non-numeric value throws here,
                // which skips dispatch, while finally still releases the lock.
                finalMessage.font = (fontStr ?: "0").toByte()
                val prefs = PrefsHolder.prefs
                finalMessage.textColor = prefs.getInt("messageTextColor", -100)
                finalMessage.bubbleColorStart = prefs.getInt("messageBubbleStartColor", -100)
                finalMessage.bubbleColorEnd = prefs.getInt("messageBubbleEndColor", -100)
                finalMessage.replyUid = viewModel.pendingMessage?.replyUid
                finalMessage.replyType = viewModel.pendingMessage?.replyType
                finalMessage.replyName = viewModel.pendingMessage?.replyName
                finalMessage.replyText = viewModel.pendingMessage?.replyText
                finalMessage.replyMedia = viewModel.pendingMessage?.replyMedia
                finalMessage.replyFont = viewModel.pendingMessage?.replyFont
                finalMessage.replySenderUid = viewModel.pendingMessage?.replySenderUid
                finalMessage.edited = true
            } else {
                val netMsg = message
                finalMessage = viewModel.prepareMessage(netMsg)
            }
            viewModel.dispatchMessage(finalMessage)
            // Reached only when dispatch does not throw, so a failed send leaves pendingMessage
            // set.
            viewModel.pendingMessage = null
        } finally {
            sendLock.unlock(null)
        }
    }
}
