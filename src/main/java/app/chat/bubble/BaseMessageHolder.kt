package app.chat.bubble

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.pechpech.model.entity.Message

/**
 * A row of the chat's message list. The adapter binds it in full with bindContent, or with
 * bindPayloads for the parts a payload names (FADE_MESSAGE: the row flashes to show it is the
 * message jumped to).
 */
open class BaseMessageHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindContent(message: Message, isTemp: Boolean) {
        bind(message, isTemp)
        if (message.hasFade) fade(message)
    }

    open fun bind(message: Message, z: Boolean) {}

    open fun bindPayloads(message: Message, payloads: List<Any>, z: Boolean) {
        bindWithPayloads(message, payloads, z)
    }

    open fun bindWithPayloads(message: Message, payloads: List<*>, z: Boolean) {
        for (payload in payloads) {
            if (payload == MessageAdapter.FADE_MESSAGE) fade(message)
        }
    }

    private fun fade(message: Message) {
        message.hasFade = false
        ObjectAnimator.ofFloat(itemView, View.ALPHA, 0.3f, 1f).setDuration(FADE_MS).start()
    }

    companion object {
        const val FADE_MS = 600L
    }
}
