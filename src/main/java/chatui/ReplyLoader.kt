package chatui

import chat.pechpech.view.ChatActivity

/**
 * The message a reply answers is not among those loaded: the chat loads the next older page, so
 * a second tap can reach it. firstUid is the oldest message loaded, replyUid the one wanted.
 */
class ReplyLoader(private val activity: ChatActivity) : (String, String) -> Unit {
    override fun invoke(firstUid: String, replyUid: String) {
        activity.viewModel().startLoad()
    }
}
