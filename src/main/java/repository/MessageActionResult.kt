package repository

import chat.pechpech.model.entity.Message

/**
 * What became of an action on a message (sending, uploading, deleting): its status, an error code,
 * the upload progress, where it is in the list, whether it was removed, whether the user should
 * be told (not silent) and may try again (retry), and anything else the action gives back.
 */
data class MessageActionResult(
    val message: Message,
    val status: Int = 0,
    val errorCode: Int = 0,
    val progress: Int = 0,
    val position: Int = -1,
    val removed: Boolean = false,
    val silent: Boolean = false,
    val retry: Boolean = false,
    val payload: Any? = null
)
