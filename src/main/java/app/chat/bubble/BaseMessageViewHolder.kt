package app.chat.bubble

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import com.facebook.drawee.view.SimpleDraweeView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A message bubble: the content (given by the subclass), the time and, on the user's own messages,
 * the delivery ticks; the sender's avatar and name on a group's messages; the message it answers
 * when it is a reply (isReply). A tap goes to the adapter's itemClickListener (a failed message,
 * a reply), a long press to its itemLongClickListener (the message menu). Where the time and the
 * ticks are is the subclass's: detailsView and deliveryIcon.
 */
abstract class MessageBubble(
    private val messageAdapter: MessageAdapter,
    view: View,
    private val isReply: Boolean
) : BaseMessageHolder(view), View.OnClickListener, View.OnLongClickListener {

    val avatarImage: SimpleDraweeView? = view.findViewById(R.id.message_avatar)
    private val senderName: TextView? = view.findViewById(R.id.sender_name)
    private val replySender: TextView? = view.findViewById(R.id.reply_sender)
    private val replyText: TextView? = view.findViewById(R.id.reply_text)
    private val replyImage: SimpleDraweeView? = view.findViewById(R.id.reply_image)

    /** The time of the message. */
    abstract val detailsView: TextView

    /** The delivery ticks, on the user's own messages. */
    abstract val deliveryIcon: ImageView?

    /** What the bubble shows; taps on it are the bubble's. */
    open val contentView: View
        get() = itemView

    /** A view beside the bubble that also opens the message (none by default). */
    open val extraView: View?
        get() = null

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    /** A change of the delivery (payload 1) or the time (0) shows in the ticks and the time. */
    override fun bindWithPayloads(message: Message, payloads: List<*>, z: Boolean) {
        super.bindWithPayloads(message, payloads, z)
        if (payloads.any { it == 1.toByte() || it == 0.toByte() }) updateStatus(message)
    }

    override fun bind(message: Message, z: Boolean) {
        if (isReply) bindReply(message)
        applyBubbleColors(message)
        bindStatus(message)
        if (message.transfer.toInt() == 2) bindSender(message, z)
    }

    /** The time and, on the user's own messages, the delivery. */
    open fun bindStatus(message: Message) {
        bind(message)
    }

    open fun bind(message: Message) {
        updateStatus(message)
    }

    open fun updateStatus(message: Message) {
        messageAdapter.theme?.let { detailsView.setTextColor(it.detailsColor()) }
        detailsView.text = SimpleDateFormat("H:mm", Locale.getDefault()).format(Date(message.time))
        val icon = deliveryIcon ?: return
        if (message.transfer != MessageAdapter.TRANSFER_SEND) {
            icon.visibility = View.GONE
            return
        }
        icon.visibility = View.VISIBLE
        val tint = message.bubbleColorStart
        icon.imageTintList = ColorStateList.valueOf(
            if (tint == MessageAdapter.DEFAULT_COLOR) messageAdapter.getDefaultBubbleColor() else tint
        )
        icon.setImageResource(
            when (message.delivery) {
                MessageAdapter.SIGNED -> R.drawable.done
                MessageAdapter.VERIFIED -> R.drawable.done_all
                MessageAdapter.FAILED -> R.drawable.warning
                else -> R.drawable.clock
            }
        )
    }

    /** The bubble's colors: the message's own, or the adapter's for the direction (-100). */
    open fun applyBubbleColors(message: Message) {
        val background = contentView.background?.mutate() as? GradientDrawable ?: return
        val start = message.bubbleColorStart
        val end = message.bubbleColorEnd
        if (start == MessageAdapter.DEFAULT_COLOR || end == MessageAdapter.DEFAULT_COLOR) {
            val color = if (message.transfer.toInt() == 1) messageAdapter.onBubbleColor.value else messageAdapter.peerBubbleColor.value
            background.colors = intArrayOf(color, color)
        } else {
            background.colors = intArrayOf(start, end)
        }
    }

    /** The sender of a group's message: avatar and name. */
    open fun bindSender(message: Message, z: Boolean) {
        avatarImage?.setImageURI(message.avatar)
        senderName?.let {
            it.visibility = if (message.isPv) View.GONE else View.VISIBLE
            it.text = message.senderName
        }
    }

    private fun bindReply(message: Message) {
        replySender?.text = message.replyName
        val text = replyText ?: return
        val media = message.replyMedia
        when (message.replyType?.toInt()) {
            16 -> text.setText(R.string.sticker)
            4 -> text.setText(R.string.voice)
            6 -> text.setText(R.string.video)
            20 -> text.setText(R.string.deleted_message)
            else -> text.text = message.replyText
        }
        val image = replyImage ?: return
        if (media.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            image.setImageURI(if (URLUtil.isFileUrl(media)) media else ContextHolder.mediaBaseUrl() + media)
        }
    }

    override fun onClick(v: View) {
        val message = messageAdapter.getMessage(adapterPosition) ?: return
        messageAdapter.itemClickListener?.invoke(message)
    }

    override fun onLongClick(v: View): Boolean {
        val message = messageAdapter.getMessage(adapterPosition) ?: return false
        val listener = messageAdapter.itemLongClickListener ?: return false
        listener(contentView, message)
        return true
    }
}

/**
 * A bubble whose time and ticks are the layout's time_text and status_icon.
 */
open class BaseMessageViewHolder(
    messageAdapter: MessageAdapter,
    view: View,
    isReply: Boolean
) : MessageBubble(messageAdapter, view, isReply) {

    val timeView: TextView = view.findViewById(R.id.time_text)
    val statusIcon: ImageView? = view.findViewById(R.id.status_icon)

    override val detailsView: TextView get() = timeView
    override val deliveryIcon: ImageView? get() = statusIcon
}
