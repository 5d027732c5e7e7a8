/*
 * Binds a chat bubble that plays a Lottie animation fetched from the server, using the same flat
 * bubble fill logic as the image bubble. bindContent loads the animation into a square sized by
 * the adapter's lottieSize, then adds the sender's avatar and name for transfer 2 messages.
 * loadLottie is open, so subclasses can change how the animation is obtained.
 */
package app.chat.bubble

import android.graphics.drawable.GradientDrawable
import android.view.View
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import com.aghajari.rlottie.AXrLottieImageView
import com.aghajari.rlottie.AXrLottieDrawable
import common.ServerConfig
import lottie.LottieOptions
import media.normalizeColorLightness

internal open class LottieMessageViewHolder(
    private val chatAdapter: MessageAdapter,
    itemView: View,
    isReceived: Boolean,
) : BaseMessageViewHolder(chatAdapter, itemView, isReceived) {

    final override val extraView: View?
        get() = null
    private val lottieView: AXrLottieImageView = itemView.findViewById(R.id.lottieImage)
    private val bubbleBackground: View? = itemView.findViewById(R.id.bubbleBackground)

    final override fun applyBubbleColors(message: Message) {
        val view = bubbleBackground
        if (view != null) {
            val endColor = message.bubbleColorEnd
            // mutate() keeps the recolor local to this view. A value of -100 falls back to the
            // adapter color for transfer 1 or the peer color otherwise, and both stops share one
            // value to give a flat fill.
            val gd = view.background.mutate() as GradientDrawable
            if (endColor == -100) {
                if (message.transfer.toInt() == 1) {
                    val normal = (chatAdapter.onBubbleColor.value as Number).toInt()
                    gd.colors = intArrayOf(normal, normal)
                } else {
                    val normal = (chatAdapter.peerBubbleColor.value as Number).toInt()
                    gd.colors = intArrayOf(normal, normal)
                }
            } else {
                gd.colors = intArrayOf(
                    normalizeColorLightness(endColor),
                    normalizeColorLightness(endColor)
                )
            }
        }
    }

    open fun loadLottie(message: Message) {
        // Unlike the image bubble, the path here is always joined to the server base URL, with no
        // file URL check. The full URL also serves as the cache key, so equal paths give equal
        // keys.
        val uri = ServerConfig.baseUrl() + message.mediaPath
        val configurator = LottieOptions(uri)
        configurator.setCacheKey(uri)
        configurator.repeatCount = -1
        // Width and height read the same adapter value, so the animation is always square. A size
        // of zero or less throws before any drawable is built.
        val width = (chatAdapter.lottieSize.value as Number).toInt()
        val height = (chatAdapter.lottieSize.value as Number).toInt()
        if (width <= 0 || height <= 0) {
            throw RuntimeException("lottie width and height must be > 0")
        }
        configurator.width = width
        configurator.height = height
        val drawable = AXrLottieDrawable(configurator)
        lottieView.setLottieDrawable(drawable)
        lottieView.playAnimation()
    }

    override fun bindContent(message: Message, isTemp: Boolean) {
        super.bindContent(message, true)
        loadLottie(message)
        if (message.transfer.toInt() == 2) {
            avatarImage?.setImageURI(message.avatar)
            bindSender(message, true)
        }
    }
}
