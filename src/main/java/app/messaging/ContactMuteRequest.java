/*
 * The four-argument constructor always clears secondaryFlag by passing mask 4 up; its own mask bit
 * 2 clears primaryFlag and bit 4 drops relatedContact.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;

public final class ContactMuteRequest extends ContactRequest {
    public ContactMuteRequest(Contact contact, boolean primaryFlag, boolean secondaryFlag, Contact relatedContact, int mask) {
        super(contact, primaryFlag, secondaryFlag, relatedContact, mask);
    }

    public ContactMuteRequest(Contact contact, boolean primaryFlag, Contact relatedContact, int mask) {
        super(contact, (mask & 2) != 0 ? false : primaryFlag, false, (mask & 4) != 0 ? null : relatedContact, 4);
    }
}
