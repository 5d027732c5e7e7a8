package app.messaging

import chat.pechpech.model.entity.Message

/**
 * A message that could not be sent, with the title, the error text and the action label the
 * user is shown for it (each may be missing).
 */
class SendFailure(
    message: Message,
    val title: String?,
    val error: String?,
    val action: String?
) : MessageHolder(message)
