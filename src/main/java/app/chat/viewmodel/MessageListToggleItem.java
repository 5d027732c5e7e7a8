package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;

/**
 * A message list entry holding one on/off state.
 */
public final class MessageListToggleItem extends MessageListItem {
    public final boolean enabled;

    public MessageListToggleItem(MessageList msgListItem, boolean enabled) {
        super(msgListItem);
        E9.k_2.f(msgListItem, "list");
        this.enabled = enabled;
    }
}
