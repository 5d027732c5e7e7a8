package app.chat.bubble.basic

import android.view.View
import android.widget.TextView
import app.chat.bubble.BaseMessageHolder
import app.chat.bubble.MessageAdapter
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The profile row of a sender (avatar, name, bio) until its full row (SenderInfoViewHolder) is
 * built.
 */
class BasicSenderHolder(private val adapter: MessageAdapter, view: View) : BaseMessageHolder(view) {
    private val avatar: SimpleDraweeView = view.findViewById(R.id.message_avatar)
    private val name: TextView = view.findViewById(R.id.sender_name)
    private val bio: TextView = view.findViewById(R.id.text_message)

    override fun bind(message: Message, z: Boolean) {
        avatar.setImageURI(message.avatar)
        name.text = message.senderName
        bio.text = message.senderBio
    }
}
