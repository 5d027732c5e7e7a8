package app.sticker

import android.view.View
import app.chat.viewmodel.SendMessage
import chat.pechpech.App
import chat.pechpech.model.entity.Message
import chat.pechpech.view.ChatActivity
import com.aghajari.emojiview.listener.OnStickerActions
import com.aghajari.emojiview.sticker.Sticker
import kotlinx.coroutines.launch

/**
 * Taps on the chat's sticker panel: a tapped sticker is sent at once as a Lottie message (type
 * 16) whose media path is the sticker's, answering the message being replied to, if any.
 */
class StickerActionsListener(private val activity: ChatActivity) : OnStickerActions {

    override fun onClick(view: View, sticker: Sticker, fromRecent: Boolean) {
        val path = sticker.data as? String ?: return
        val vm = activity.viewModel()
        val message = Message(type = 16, mediaPath = path)
        activity.closeReply(true)
        App.scope.launch(vm.dispatcher) { SendMessage(vm, message).execute() }
    }

    override fun onLongClick(view: View, sticker: Sticker, fromRecent: Boolean) {
        // A held sticker is not sent; only a tap sends it.
    }
}
