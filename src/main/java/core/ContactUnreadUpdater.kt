package core

import app.util.StoreHolder
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_

/**
 * Keeps the MessageCount row of a conversation in step with its stored messages. The chat screen
 * pages through messages from that count.
 */
object ContactUnreadUpdater {

    /**
     * Counts one message more for contactUid when added is true, one less otherwise. The count
     * never goes below 0, and a removal for a conversation without a row changes nothing.
     */
    fun update(contactUid: String, added: Boolean) {
        val box = StoreHolder.store.boxFor(MessageCount::class.java)
        val row = box.query(MessageCount_.contactUid.equal(contactUid)).build().findFirst()
        if (row == null) {
            if (added) box.put(MessageCount(contactUid = contactUid, count = 1))
            return
        }
        row.count = if (added) row.count + 1 else maxOf(row.count - 1, 0)
        box.put(row)
    }
}
