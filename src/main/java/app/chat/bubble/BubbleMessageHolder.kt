package app.chat.bubble

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import chat.pechpech.R

/**
 * A bubble whose content view is its own part of the layout (a voice message's player), with the
 * message's time in message_time and the ticks in delivery_icon, apart from the player's own
 * views.
 */
abstract class BubbleMessageHolder(adapter: MessageAdapter, view: View, isReply: Boolean) :
    MessageBubble(adapter, view, isReply) {
    abstract override val contentView: View
    override val detailsView: TextView = view.findViewById(R.id.message_time)
    override val deliveryIcon: ImageView? = view.findViewById(R.id.delivery_icon)
}
