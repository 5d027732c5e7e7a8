package app.chat.bubble

import android.view.View
import android.widget.TextView
import chat.pechpech.R
import chat.pechpech.model.entity.Message

/**
 * A message this version shows as its text (a file, a link preview, a gif, a sticker, a call, a
 * video of the newer kinds): the text, or a note that the kind is not supported. kind 4 is the
 * reply form of the bubble, 6 the plain one.
 */
open class FileMessageHolder(adapter: MessageAdapter, view: View, kind: Int) :
    BaseMessageViewHolder(adapter, view, kind == REPLY) {
    private val textView: TextView = view.findViewById(R.id.text_message)

    override val contentView: View
        get() = textView

    override fun bind(message: Message) {
        super.bind(message)
        if (message.text.isEmpty()) textView.setText(R.string.not_supported) else textView.text = message.text
    }

    companion object {
        const val REPLY = 4
    }
}
