package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;
import kotlin.jvm.internal.Intrinsics;

/**
 * A message list entry that carries selection and highlight state for one list.
 */
public final class MessageListFlagsItem extends MessageListItem {
    public final boolean isSelected;
    public final boolean isHighlighted;

    public MessageListFlagsItem(MessageList list, boolean isSelected, boolean isHighlighted) {
        super(list);
        Intrinsics.checkNotNullParameter(list, "list");
        this.isSelected = isSelected;
        this.isHighlighted = isHighlighted;
    }

    /** isSelected as the chat's list task reads it: the added message was received. */
    public boolean getIncoming() {
        return isSelected;
    }

    /** isHighlighted as the chat's list task reads it: a received private message, which sounds. */
    public boolean getWithSound() {
        return isHighlighted;
    }
}
