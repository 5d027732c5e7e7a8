package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;

/**
 * A message list entry that carries selection and highlight state for one list.
 */
public final class MessageListFlagsItem extends MessageListItem {
    public final boolean isSelected;
    public final boolean isHighlighted;

    public MessageListFlagsItem(MessageList list, boolean isSelected, boolean isHighlighted) {
        super(list);
        E9.k_2.f(list, "list");
        this.isSelected = isSelected;
        this.isHighlighted = isHighlighted;
    }
}
