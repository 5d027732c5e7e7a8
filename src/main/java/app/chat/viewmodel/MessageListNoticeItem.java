/*
 * Chat list entry for a notice with a time, a count and title, description and button texts.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListNoticeItem extends MessageListItem {
    public final long timestamp;
    public final int count;
    public final String title;
    public final String description;
    public final String buttonText;

    public MessageListNoticeItem(MessageList list,
        long timestamp, int count, String title, String description, String buttonText) {
        super(list);
        // All three strings and the list must be non-null, or the constructor fails here;
        // timestamp and count are primitives and take any value, including zero or negative.
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.timestamp = timestamp;
        this.count = count;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }
}
