package app.chat.bubble

import android.view.View
import android.widget.TextView
import chat.pechpech.R
import chat.pechpech.model.entity.Message

/**
 * A line of the chat that is not a message: a notice from the server, or its sender's name and
 * bio when its text is empty. (The profile at the top of the chat is SenderInfoViewHolder.) A
 * long press goes to the adapter's itemLongClickListener, as a bubble's does (a report's menu).
 */
class SystemMessageHolder(private val adapter: MessageAdapter, view: View) : BaseMessageHolder(view) {
    private val textView: TextView = view.findViewById(R.id.text_message)

    init {
        view.setOnLongClickListener { v ->
            val message = adapter.getMessage(adapterPosition)
            message != null && adapter.itemLongClickListener?.invoke(v, message) != null
        }
    }

    override fun bind(message: Message, z: Boolean) {
        textView.text = message.text.ifEmpty {
            if (message.senderBio.isEmpty()) message.senderName else message.senderName + "\n" + message.senderBio
        }
        adapter.theme?.let { textView.setTextColor(it.detailsColor()) }
    }
}
