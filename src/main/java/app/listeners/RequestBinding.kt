package app.listeners

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.chat.bubble.MessageAdapter
import app.chat.bubble.MessageBinder
import chat.pechpech.R
import chat.pechpech.model.entity.Message

/**
 * The text part of a message row that also shows its sender (TextMessageHolder2): the text in the
 * message's font, size and colour, and the status icon. A tap on a failed message (delivery 5)
 * goes to the adapter's itemClickListener, which offers to send it again.
 */
class RequestBinding(private val adapter: MessageAdapter, view: View) : MessageBinder {
    private val textView: TextView = view.findViewById(R.id.msg_text)
    val iconView: View? = view.findViewById(R.id.status_icon)

    /** The row this binder belongs to. */
    var holder: Any? = null
        private set

    fun attachHolder(holder: Any) {
        this.holder = holder
    }

    override fun bind(message: Message) {
        val font = adapter.fontFor(message.font)
        val size = MessageAdapter.computeTextSize(adapter, message)
        textView.typeface = font.first
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (size.third) size.first else size.second) * font.second)
        textView.setTextColor(if (message.textColor == MessageAdapter.DEFAULT_COLOR) adapter.textColor.value else message.textColor)
        textView.text = if (message.type.toInt() == 20) adapter.replacementText.value else message.text
    }

    override fun onMessageClick(v: View, message: Message): Boolean {
        if (message.delivery != FAILED) return false
        adapter.itemClickListener?.invoke(message)
        return true
    }

    private companion object {
        /** The delivery of a message that could not be sent. */
        const val FAILED: Byte = 5
    }
}
