/*
 * Contact list entry for a contact with no extra data.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;

public final class NewContactItem extends ContactItem {
    public NewContactItem(Contact contact) { super(contact); }
}
