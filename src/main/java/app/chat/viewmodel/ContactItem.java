/*
 * Base for contact list entries, each wrapping one Contact.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;

public abstract class ContactItem {
    public final Contact contact;

    public ContactItem(Contact contact) {
        this.contact = contact;
    }
}
