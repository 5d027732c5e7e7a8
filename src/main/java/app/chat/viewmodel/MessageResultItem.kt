package app.chat.viewmodel

import chat.pechpech.model.entity.MessageList

/**
 * The message list after an action on one of its messages, with what the screen should say about
 * it: a dialog with titleRes, messageRes (formatted with args) and buttonRes when the action
 * failed and the user is not to be spared (silent), and a retry offer when retry is set.
 */
class MessageResultItem(
    list: MessageList,
    val type: Byte,
    val status: Int,
    val errorCode: Int,
    val progress: Int,
    val position: Int,
    val removed: Boolean,
    val silent: Boolean,
    val retry: Boolean,
    val payload: Any?,
    val titleRes: Int,
    val messageRes: Int,
    val buttonRes: Int,
    val cancelRes: Int,
    vararg val args: Any?
) : MessageListItem(list) {
    /** The uid of the message, when the action gave it back. */
    val uid: String? get() = payload as? String

    companion object {
        const val STATUS_ERROR = 2
    }
}
