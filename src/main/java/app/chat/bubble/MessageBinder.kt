package app.chat.bubble

import android.view.View
import chat.pechpech.model.entity.Message

/**
 * Binds the content part of a message row, apart from the row's own views.
 */
interface MessageBinder {
    fun bind(message: Message)

    /** Handles a tap on the row; true when the tap was the content's and nothing else should run. */
    fun onMessageClick(v: View, message: Message): Boolean
}
