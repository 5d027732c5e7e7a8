/*
 * A ContactRequest with no members of its own; it passes every argument on unchanged.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;

public final class ContactSyncRequest extends ContactRequest {
    public ContactSyncRequest(Contact contact, boolean primaryFlag, boolean secondaryFlag, Contact relatedContact, int mask) {
        super(contact, primaryFlag, secondaryFlag, relatedContact, mask);
    }
}
