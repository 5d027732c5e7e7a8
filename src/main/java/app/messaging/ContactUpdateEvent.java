package app.messaging;

import chat.pechpech.model.entity.Contact;

/**
 * A stored contact changed (its preview, its unread count, its profile): the chat list shows it
 * again. primaryFlag says its unread count changed, secondaryFlag that it moved to the top;
 * relatedContact is another contact that changed with it (the request entry of a private request).
 */
public final class ContactUpdateEvent extends ContactRequest {
    public ContactUpdateEvent(Contact contact, boolean primaryFlag, boolean secondaryFlag, Contact relatedContact) {
        super(contact, primaryFlag, secondaryFlag, relatedContact, 0);
    }

    public ContactUpdateEvent(Contact contact, boolean primaryFlag) {
        super(contact, primaryFlag, false, null, 0);
    }

    public ContactUpdateEvent(Contact contact) {
        super(contact, false, false, null, 0);
    }

    /** Bits 4 and 8 of mask, as in a Kotlin default call, leave secondaryFlag and relatedContact out. */
    public ContactUpdateEvent(Contact contact, boolean primaryFlag, Contact relatedContact, int mask) {
        super(contact, primaryFlag, false, relatedContact, mask);
    }
}
