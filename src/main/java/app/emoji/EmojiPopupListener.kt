package app.emoji

import chat.pechpech.view.ChatActivity
import com.aghajari.emojiview.listener.PopupListener
import com.aghajari.emojiview.view.AXEmojiPopupLayout

/**
 * Follows the chat's emoji panel and keyboard: the emoji button shows as selected while the panel
 * is open, and while the list was at its newest message it stays there as the panel or the
 * keyboard takes room from it. [kind] numbers the popup as the chat's callbacks do (18 is the
 * chat's emoji panel); [keyboardOpen] is whether the keyboard is up when the listener starts.
 */
class EmojiPopupListener(
    private val activity: ChatActivity,
    private val popupLayout: AXEmojiPopupLayout,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private var keyboardOpen: Boolean,
) : PopupListener {

    override fun onShow() {
        activity.binding.emojiButton.isSelected = true
        keepAtNewest()
    }

    override fun onDismiss() {
        activity.binding.emojiButton.isSelected = false
    }

    override fun onKeyboardOpened(height: Int) {
        keyboardOpen = true
        keepAtNewest()
    }

    override fun onKeyboardClosed() {
        keyboardOpen = false
        if (!popupLayout.isShowing) activity.binding.emojiButton.isSelected = false
    }

    override fun onViewHeightChanged(height: Int) {
        keepAtNewest()
    }

    private fun keepAtNewest() {
        if (activity.autoScroll) activity.scrollToBottom(false)
    }
}
