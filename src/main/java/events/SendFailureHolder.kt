package events

import app.messaging.MessageHolder
import chat.pechpech.model.entity.Message

/**
 * A message that could not be sent, with the reason (a string resource) when there is one.
 */
class SendFailureHolder(message: Message, val reason: Int = 0) : MessageHolder(message)
