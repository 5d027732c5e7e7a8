package viewmodel;

import app.chat.viewmodel.MessageListItem;
import chat.pechpech.model.entity.MessageList;

/**
 * A message list entry that asks something about the chat's contact; checked means the user
 * confirmed deleting the chat with it.
 */
public abstract class ContactEvent extends MessageListItem {
    public final boolean checked;

    protected ContactEvent(MessageList list, boolean checked) {
        super(list);
        this.checked = checked;
    }
}
