package chatui

import android.view.View
import android.widget.ImageView
import android.widget.ViewSwitcher
import chat.pechpech.view.ChatActivity

/**
 * Makes the views of the chat's action switcher (the send or microphone button): centred images
 * that fill the switcher.
 */
class ChatViewFactory(private val activity: ChatActivity, private val kind: Int) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        val image = ImageView(activity)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.layoutParams = android.widget.FrameLayout.LayoutParams(-1, -1)
        return image
    }
}
