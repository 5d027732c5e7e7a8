/*
 * Contact list entry that also carries a type code.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import kotlin.jvm.internal.Intrinsics;

public final class TypedContactItem extends ContactItem {
    /**
     * Boxed and unchecked, so it may be null when the contact has no type.
     */
    public final Byte type;

    public TypedContactItem(Contact contact, Byte type) {
        super(contact);
        Intrinsics.checkNotNullParameter(contact, "contact");
        this.type = type;
    }
}
