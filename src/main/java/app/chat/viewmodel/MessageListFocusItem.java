package app.chat.viewmodel;

import chat.pechpech.model.entity.MessageList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListFocusItem extends MessageListItem {
    public final boolean isReply;
    public final String focusMsgUid;
    public final int scrollPosition;
    public final boolean isFocused;
    public final Boolean focusFlag;

    // Bits set in defaults replace the matching arguments with their default values.
    public MessageListFocusItem(MessageList msgListItem, boolean isReply,
        String focusMsgUid, int scrollPosition, boolean isFocused, Boolean focusFlag, int defaults) {
        super(msgListItem);
        // Bit 4 resets focusMsgUid, 8 resets scrollPosition, 0x10 resets isFocused and 0x20 resets
        // focusFlag. For example, 0x0C clears both the uid and the position. isReply has no
        // default bit.
        if ((defaults & 4) != 0) {
            focusMsgUid = "";
        }
        if ((defaults & 0x20) != 0) {
            focusFlag = Boolean.FALSE;
        }
        // focusMsgUid and focusFlag are replaced before these checks, so the checks see the
        // default values.
        Intrinsics.checkNotNullParameter(msgListItem, "list");
        Intrinsics.checkNotNullParameter(focusMsgUid, "focusMsgUid");
        if ((defaults & 8) != 0) {
            scrollPosition = 0;
        }
        if ((defaults & 0x10) != 0) {
            isFocused = false;
        }
        this.isReply = isReply;
        this.focusMsgUid = focusMsgUid;
        this.scrollPosition = scrollPosition;
        this.isFocused = isFocused;
        this.focusFlag = focusFlag;
    }

    /** The message to highlight once the list is shown; empty for none. */
    public String getHighlightId() {
        return focusMsgUid;
    }

    /** Whether the list opens at the first unread message (isFocused). */
    public boolean getScrollToUnread() {
        return isFocused;
    }

    /** How many messages at the end are unread (scrollPosition). */
    public int getUnreadCount() {
        return scrollPosition;
    }
}
