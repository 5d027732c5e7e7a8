package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;

/**
 * A contact entry tagged with a type byte, which may be null.
 */
public final class TypedContactItem extends ContactItem {
    public final Byte type;

    public TypedContactItem(Contact contact, Byte type) {
        super(contact);
        E9.k_2.f(contact, "contact");
        this.type = type;
    }
}
