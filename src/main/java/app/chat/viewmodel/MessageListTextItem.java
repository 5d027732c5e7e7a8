/*
 * Chat list entry carrying a timestamp and a piece of text for one MessageList.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListTextItem extends MessageListItem {
    public final long timestamp;
    public final String text;

    public MessageListTextItem(MessageList msgListItem, long timestamp, String text) {
        super(msgListItem);
        // The checks run after super() has already stored the list, so a null list or text still
        // makes the constructor throw.
        Intrinsics.checkNotNullParameter(msgListItem, "list");
        Intrinsics.checkNotNullParameter(text, "text");
        this.timestamp = timestamp;
        this.text = text;
    }
}
