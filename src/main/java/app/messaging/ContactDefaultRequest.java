/*
 * primaryFlag is true unless mask bit 2 is set, and relatedContact is always null.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;

public final class ContactDefaultRequest extends ContactRequest {
    public ContactDefaultRequest(Contact contact, boolean secondaryFlag, int mask) {
        super(contact, (mask & 2) == 0, (mask & 4) != 0 ? false : secondaryFlag, null, 8);
    }
}
