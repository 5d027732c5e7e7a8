package repository

import app.messaging.MessageDispatcher
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message

/**
 * What a chat sends through the realtime connection: messages and their edits, group messages,
 * the typing state and the request for a group's history.
 */
object ChatRepository {

    /** Makes sure the connection is up before the chat sends anything. */
    fun prepare() {
        MessageDispatcher.connectIfNeeded()
    }

    /** Stores a private message (existingId 0 for a new one) and sends it. */
    suspend fun sendMessage(message: Message, contact: Contact, existingId: Long) =
        MessageDispatcher.saveSentMessage(message, contact, existingId)

    suspend fun editMessage(contact: Contact, message: Message) = MessageDispatcher.applyMessageEdit(contact, message)

    suspend fun sendGroupMessage(message: Message) = MessageDispatcher.emitGroupMessage(message)

    /** Tells the peer the user's state in the chat (typing). */
    fun sendUserStatus(status: Int, receiverUid: String, data: String) =
        MessageDispatcher.emitTyping(receiverUid)

    /** Asks the server for a group's messages around fromUid (the newest when null). */
    suspend fun fetchRemoteMessages(contactUid: String, fromUid: String?, callId: String?) =
        MessageDispatcher.emitGroupMessageList(contactUid, fromUid ?: "", callId ?: "")
}
