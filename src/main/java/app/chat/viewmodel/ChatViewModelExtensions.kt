package app.chat.viewmodel

import androidx.work.WorkRequest
import androidx.work.impl.model.WorkSpec
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Theme
import app.util.StoreHolder
import core.MessageRepository

// Members the chat's view model uses on shared classes that do not have them yet.

/** The newest stored message between the owner and the contact. */
fun MessageRepository.findLastMessage(ownerUid: String, contactUid: String): Message? =
    StoreHolder.store.boxFor(Message::class.java)
        .query(
            Message_.receiverUid.equal(contactUid)
                .or(Message_.receiverUid.equal(ownerUid).and(Message_.senderUid.equal(contactUid)))
        )
        .orderDesc(Message_.time)
        .build()
        .use { it.findFirst() }

fun MessageRepository.deleteMessage(id: Long) = deleteById(id)

/** The work the builder describes (the builder sets it up field by field). */
internal val WorkRequest.Builder<*, *>.workSpec: WorkSpec
    get() = WorkRequest.Builder::class.java.getMethod("getWorkSpec\$work_runtime_release").invoke(this) as WorkSpec

/** The call forms the chat's view model code uses for these flags. */
fun Message.isPv(): Boolean = isPv
fun Theme.isColored(): Boolean = isColored
fun Contact.isPvGroup(): Boolean = isPvGroup
