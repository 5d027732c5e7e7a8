/*
 * Binds an image chat bubble: the send time, a delivery status icon and progress spinner for
 * transfer 1 messages, a flat bubble fill, and the picture scaled to fit the adapter's maximum
 * media width. Colors, sizes and the theme come from the shared MessageAdapter. A tap opens the
 * same image URL in PhotoActivity. Subclasses can override loadMedia to change how the picture is
 * fetched, while the sizing in bindContent stays the same.
 */
package app.chat.bubble

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.webkit.URLUtil
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.view.PhotoActivity
import app.listeners.ActivityTransitions
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.ServerConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import media.normalizeColorLightness

internal open class ImageMessageViewHolder(
    private val chatAdapter: MessageAdapter,
    itemView: View,
    isReceived: Boolean,
) : BaseMessageViewHolder(chatAdapter, itemView, isReceived) {

    /**
     * No extra view is attached to this bubble, and the property is final, so subclasses cannot
     * add one.
     */
    final override val extraView: View?
        get() = null
    private val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
    /**
     * These two are nullable so that layouts without a progress indicator or a bubble background
     * still bind; every use goes through a null check or a safe call.
     */
    private val progressIndicator: CircularProgressIndicator? = itemView.findViewById(R.id.progressIndicator)
    private val bubbleBackground: View? = itemView.findViewById(R.id.bubbleBackground)

    override fun bind(message: Message) {
        val ownerTheme = chatAdapter.theme
        timeView.apply {
            ownerTheme?.let { setTextColor(it.detailsColor()) }
            // A new formatter is built on each bind. The pattern gives no leading zero on the
            // hour, so times read 9:05 and 14:05.
            text = SimpleDateFormat("H:mm", Locale.getDefault()).format(Date(message.time))
        }
        // The status icon and spinner are only changed for transfer 1; other messages keep what
        // the layout shows.
        if (message.transfer.toInt() == 1) {
            val bubbleColor = message.bubbleColorStart
            // A bubbleColorStart of -100 means there is no custom color, so the icon is tinted
            // with the adapter's default bubble color instead.
            statusIcon?.imageTintList = ColorStateList.valueOf(
                if (bubbleColor == -100) chatAdapter.getDefaultBubbleColor() else bubbleColor
            )
            val delivery = message.delivery.toInt()
            val progress = progressIndicator
            // Each delivery code picks an icon. Only code 2 shows the spinner, and code 5 also
            // swaps the picture for a failure image. Any other code leaves the icon and spinner as
            // a recycled holder last set them.
            if (delivery == 4) {
                statusIcon?.setImageResource(R.drawable.done)
                progress?.visibility = View.GONE
            } else if (delivery == 3) {
                statusIcon?.setImageResource(R.drawable.done_all)
                progress?.visibility = View.GONE
            } else if (delivery == 2) {
                statusIcon?.setImageResource(R.drawable.clock)
                progress?.visibility = View.VISIBLE
            } else if (delivery == 5) {
                statusIcon?.setImageResource(R.drawable.warning)
                progress?.visibility = View.GONE
                imageView.setActualImageResource(R.drawable.ic_img_failed)
            }
        }
    }

    final override fun applyBubbleColors(message: Message) {
        val view = bubbleBackground
        if (view != null) {
            val endColor = message.bubbleColorEnd
            // mutate() gives this view its own drawable state, so recoloring does not reach other
            // bubbles that share the background resource. The cast throws if the background is not
            // a GradientDrawable.
            val gd = view.background.mutate() as GradientDrawable
            // A value of -100 means there is no custom end color, so the fill falls back to the
            // adapter color for transfer 1 or the peer color otherwise. Both gradient stops get
            // the same value, which makes the bubble a flat color.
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

    open fun loadMedia(message: Message) {
        // File URLs are loaded as they are, and anything else is treated as a path on the server;
        // for example, /m/a.jpg becomes baseUrl() + /m/a.jpg.
        val mediaPath = message.mediaPath
        imageView.setImageURI(if (URLUtil.isFileUrl(mediaPath)) mediaPath else ServerConfig.baseUrl() + mediaPath)
    }

    override fun bindContent(message: Message, isTemp: Boolean) {
        super.bindContent(message, true)
        // Failed messages (delivery 5) skip sizing and loading, so a fresh load here does not
        // replace the failure image.
        if (message.delivery.toInt() != 5) {
            val aspectRatio: Float = message.mediaAspectRatio
            val params = imageView.layoutParams
            val maxSize: Float = (chatAdapter.maxMediaWidth.value as Number).toFloat()
            // Width is capped at maxSize and height follows the aspect ratio. With maxSize 600, a
            // ratio of 2.0 gives 600x300 and a ratio of 0.5 gives 300x600.
            params.width = minOf(maxSize * aspectRatio, maxSize).toInt()
            params.height = (params.width / aspectRatio).toInt()
            loadMedia(message)
        }
        // Transfer 2 bubbles also show the sender's avatar and name.
        if (message.transfer.toInt() == 2) {
            avatarImage?.setImageURI(message.avatar)
            bindSender(message, true)
        }
    }

    override fun onClick(v: View) {
        // Any exception while building or launching the viewer is only printed, so a failed tap
        // does not escape this handler.
        try {
            // If there is no message at the current position, the tap does nothing.
            val message = chatAdapter.getMessage(adapterPosition) ?: return
            val mediaPath = message.mediaPath
            val imageUri = if (URLUtil.isFileUrl(mediaPath)) mediaPath else ServerConfig.baseUrl() + mediaPath
            val ownerActivity = chatAdapter.activity
            val sender = message.sender
            val intent = Intent(ownerActivity, PhotoActivity::class.java)
            intent.putExtra("uri", imageUri)
            intent.putExtra("user", sender)
            ownerActivity.startActivity(intent)
            // API 34 and above use the ActivityTransitions helper; older versions apply the
            // fade_in and hold animations directly.
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.overrideOpenTransition(ownerActivity)
            } else {
                ownerActivity.overridePendingTransition(R.anim.fade_in, R.anim.hold)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
