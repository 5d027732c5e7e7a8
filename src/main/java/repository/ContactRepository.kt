package repository

import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import io.objectbox.Box

/**
 * Reads and writes of the ObjectBox Contact box. The chat list shows all private requests
 * (itemType TYPE_PV_REQUEST) as one requests entry (itemType TYPE_GROUP_REQUEST) whose preview and
 * unread count follow the requests; its helpers below come under several names.
 */
object ContactRepository {

    private val box: Box<Contact>
        get() = StoreHolder.store.boxFor(Contact::class.java)

    fun findByUid(uid: String): Contact? = box.query(Contact_.uid.equal(uid)).build().findFirst()

    // A contact with id 0 is inserted; put() writes the new id back into it.
    fun save(contact: Contact): Long = box.put(contact)

    fun update(contact: Contact): Long = save(contact)

    // Removes the requests entry with this uid once no request is left.
    fun clearGroup(uid: String) {
        box.query(Contact_.uid.equal(uid)).build().remove()
    }

    // region requests entry

    fun summaryContact(): Contact? =
        box.query(Contact_.itemType.equal(Contact.TYPE_GROUP_REQUEST)).build().findFirst()

    fun selfContact(): Contact? = summaryContact()

    fun findFirstPvRequest(): Contact? = summaryContact()

    val currentContact: Contact?
        get() = summaryContact()

    // endregion

    // region latest request

    // The request with the newest message, whose preview the requests entry shows.
    fun latestContact(): Contact? =
        box.query(Contact_.itemType.equal(Contact.TYPE_PV_REQUEST))
            .orderDesc(Contact_.messageTime)
            .build()
            .findFirst()

    fun pvContact(): Contact? = latestContact()

    val last: Contact?
        get() = latestContact()

    // endregion
}
