package chatui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import chat.pechpech.R
import chat.pechpech.view.ChatActivity
import kotlin.jvm.internal.Ref

/**
 * Watches the chat input. When it leaves or returns to empty, the action switcher turns into the
 * send button or back into the microphone (user chats) or a disabled send button (groups), and
 * the attach, gallery and camera buttons hide or show. While the user types, the peer is told at
 * most once every TYPING_INTERVAL_MS.
 */
class ChatTextWatcher(
    private val isEmpty: Ref.BooleanRef,
    private val activity: ChatActivity,
    private val lastTyping: Ref.LongRef
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val binding = activity.binding
        if (text == null) return
        if (isEmpty.element && text.isNotEmpty()) {
            isEmpty.element = false
            binding.actionSwitcher.setOnTouchListener(activity.imageSwitcherTouchListener)
            binding.actionSwitcher.setImageResource(R.drawable.ic_send)
            if (!activity.viewModel().contact.isPvGroup) {
                activity.inputTransition().disableTransitionType(3)
                binding.galleryButton.visibility = View.GONE
                binding.cameraButton.visibility = View.GONE
                binding.attachButton.visibility = View.GONE
                activity.inputTransition().enableTransitionType(3)
            }
        } else if (!isEmpty.element && text.isEmpty()) {
            isEmpty.element = true
            val contact = activity.viewModel().contact
            if (contact.isUser) {
                binding.actionSwitcher.setOnTouchListener(activity.voiceTouchListener)
                binding.actionSwitcher.setImageResource(R.drawable.ic_mic)
            } else {
                binding.actionSwitcher.setOnTouchListener(null)
                binding.actionSwitcher.setImageResource(R.drawable.ic_send)
            }
            binding.galleryButton.visibility = View.VISIBLE
            binding.cameraButton.visibility = View.VISIBLE
            if (!contact.isGroup) binding.attachButton.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) return
        val now = System.currentTimeMillis()
        if (now - lastTyping.element >= TYPING_INTERVAL_MS) {
            lastTyping.element = now
            activity.viewModel().sendStatus(ChatActivity.STATUS_TYPING)
        }
    }

    companion object {
        const val TYPING_INTERVAL_MS = 3000L
    }
}
