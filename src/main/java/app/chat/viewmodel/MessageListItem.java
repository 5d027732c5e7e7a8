/*
 * Base for chat list entries, each carrying the MessageList it belongs to.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;

public abstract class MessageListItem {
    public final MessageList list;

    public MessageListItem(MessageList list) {
        this.list = list;
    }
}
