package chat.pechpech.model.entity

/**
 * Contacts are matched by uid. isMovedToFirst is set by putFirst and cleared by whoever shows the
 * move.
 */
class ContactList(items: Collection<Contact> = emptyList()) : ArrayList<Contact>(items) {
    var isMovedToFirst = false

    fun getFirst(): Contact = this[0]

    fun putFirst(contact: Contact) {
        removeAll { it.uid == contact.uid }
        add(0, contact)
        isMovedToFirst = true
    }

    // Returns false when no contact with that uid is in the list.
    fun update(contact: Contact): Boolean {
        val index = indexOfFirst { it.uid == contact.uid }
        if (index < 0) return false
        this[index] = contact
        return true
    }
}
