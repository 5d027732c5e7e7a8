/*
 * Chat list entry carrying one on/off state for a MessageList.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListToggleItem extends MessageListItem {
    public final boolean enabled;
    /** enabled, as the chat's list observer names it. */
    public final boolean isEnabled;

    public MessageListToggleItem(MessageList msgListItem, boolean enabled) {
        super(msgListItem);
        Intrinsics.checkNotNullParameter(msgListItem, "list");
        this.enabled = enabled;
        // isEnabled always holds the same value as enabled, so readers may use either name.
        this.isEnabled = enabled;
    }
}
