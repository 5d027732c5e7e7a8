package app.chat.bubble.basic

import android.view.View
import app.chat.bubble.BaseMessageViewHolder
import app.chat.bubble.MessageAdapter
import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieImageView

/**
 * A sticker message until its full bubble (LottieMessageViewHolder) is built: the animation from
 * the server, repeated, with the time and the ticks.
 */
class BasicStickerHolder(private val adapter: MessageAdapter, view: View, isReply: Boolean) :
    BaseMessageViewHolder(adapter, view, isReply) {
    val lottieView: AXrLottieImageView = view.findViewById(R.id.lottieImage)

    override val contentView: View
        get() = lottieView

    override fun bind(message: Message) {
        super.bind(message)
        val url = ContextHolder.baseUrl() + message.mediaPath
        val size = adapter.lottieSize.value
        lottieView.setLottieDrawable(AXrLottieDrawable.fromUrl(adapter.activity, url, url, size, size))
        lottieView.playAnimation()
    }
}
