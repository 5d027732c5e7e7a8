/*
 * Base for contact requests, holding a contact, two flags and an optional related contact, all
 * fixed once the mask is applied.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;

public abstract class ContactRequest {

    public final Contact contact;

    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    public final Contact relatedContact;

    // Bits 2, 4 and 8 of the mask replace the matching arguments with their defaults.
    public ContactRequest(Contact contact, boolean primaryFlag, boolean secondaryFlag, Contact relatedContact, int mask) {
        if ((mask & 2) != 0) {
            primaryFlag = false;
        }
        // For example, mask 6 clears both flags, since 6 & 2 and 6 & 4 are non-zero, and keeps
        // relatedContact because 6 & 8 is zero.
        boolean secondary = (mask & 4) != 0 ? false : secondaryFlag;
        relatedContact = (mask & 8) != 0 ? null : relatedContact;
        this.contact = contact;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondary;
        this.relatedContact = relatedContact;
    }
}
