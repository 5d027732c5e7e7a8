package chatui

import android.content.Intent
import android.view.View
import chat.pechpech.view.ChatActivity

/**
 * Clicks on the chat screen. Kind 0 opens the profile of the chat (a user's or a group's), 1
 * jumps to the newest message, 2 opens or closes the emoji panel, 3 attaches, 4 takes a photo, 5
 * picks from the gallery; any other kind goes back.
 */
class ChatClickListener(private val activity: ChatActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val contact = activity.viewModel().contact
                if (contact.isUser) {
                    activity.startActivity(Intent().setClassName(activity, PROFILE).putExtra("contact", contact))
                } else {
                    activity.startActivity(Intent().setClassName(activity, GROUP_PROFILE).putExtra("group", contact.group))
                }
            }
            1 -> activity.scrollToBottom()
            2 -> activity.binding.emojiPopup.toggle()
            3, 4, 5 -> activity.pickMedia(kind)
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        // The profile screens, by name, as they come with their own work.
        const val PROFILE = "chat.pechpech.view.ProfileActivity"
        const val GROUP_PROFILE = "chat.pechpech.view.ProfileGroupActivity"
    }
}
