package core

import app.util.StoreHolder
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import io.objectbox.Box

/**
 * Reads and writes of the ObjectBox Message box.
 */
object MessageRepository {

    private val box: Box<Message>
        get() = StoreHolder.store.boxFor(Message::class.java)

    fun findByUid(uid: String): Message? = box.query(Message_.uid.equal(uid)).build().findFirst()

    fun find(uid: String): Message? = findByUid(uid)

    // Ids that are not stored are left out, so the list can be shorter than ids.
    fun findByIds(ids: List<Long>): List<Message> =
        box.query(Message_.id.oneOf(ids.toLongArray())).build().find()

    // The newest stored message (highest id) from senderUid to receiverUid.
    fun findBySenderAndReceiver(senderUid: String, receiverUid: String): Message? =
        box.query(Message_.senderUid.equal(senderUid).and(Message_.receiverUid.equal(receiverUid)))
            .orderDesc(Message_.id)
            .build()
            .findFirst()

    // An id of 0 inserts a new row. The stored id is returned.
    fun save(message: Message): Long = box.put(message)

    fun deleteById(id: Long) {
        box.remove(id)
    }

    fun remove(id: Long) = deleteById(id)
}
