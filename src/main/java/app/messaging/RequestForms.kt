package app.messaging

import chat.pechpech.model.entity.Contact

// The contact requests and the contact preview as the runtime writes them, with the defaults the
// Java classes take through their masks.

/** A contact to show in the chat list, secondaryFlag telling it was a private request. */
fun ContactDefaultRequest(contact: Contact, secondaryFlag: Boolean): ContactRequest =
    ContactDefaultRequest(contact, secondaryFlag, 0)

/** A contact to add to the chat list. */
fun ContactAddRequest(contact: Contact, primaryFlag: Boolean): ContactRequest =
    ContactAddRequest(contact, primaryFlag, false, null, 12)

/** The preview text of the contact's latest message (an edit changed it). */
fun Contact.setMessage(text: String) {
    message = text
}

/** The listeners registered on a socket, by event. */
@Suppress("UNCHECKED_CAST")
val io.socket.emitter.Emitter.map: MutableMap<String, *>
    get() = io.socket.emitter.Emitter::class.java.getDeclaredField("callbacks")
        .apply { isAccessible = true }.get(this) as MutableMap<String, *>
