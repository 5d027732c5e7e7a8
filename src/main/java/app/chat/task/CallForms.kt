package app.chat.task

import chat.pechpech.model.entity.Message

/** Whether message is a chat message, in the call form the list task uses. */
internal fun Message.isChatMessage(): Boolean = isChatMessage
