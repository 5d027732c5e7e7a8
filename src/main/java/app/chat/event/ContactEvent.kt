package app.chat.event

import chat.pechpech.model.entity.Contact

/**
 * A change of a chat-list row made outside the list: [contact] was removed ([removed]) or
 * changed. [current] is the requests entry as it stands after the change, when it is involved.
 */
class ContactEvent(
    val contact: Contact,
    val removed: Boolean,
    val clear: Boolean = false,
    val current: Contact? = null
)
