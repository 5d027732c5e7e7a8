package app.chat.viewmodel

import chat.pechpech.model.entity.ContactList

/**
 * Online times shown as "x minutes ago" go stale while the list stands: with [refresh] each contact
 * is replaced by a copy (the same times), so the list shows them again with the time that passed.
 */
fun ContactList.refreshOnlineTimes(refresh: Boolean) {
    if (!refresh) return
    for (i in indices) {
        val contact = this[i]
        if (contact.itemType > 0 && contact.onlineTime > 0) {
            this[i] = contact.copy().also { it.id = contact.id }
        }
    }
}
