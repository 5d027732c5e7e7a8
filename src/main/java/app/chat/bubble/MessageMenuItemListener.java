/*
 * Forwards a popup menu choice on a message to the adapter's selectionListener, passing the
 * message, the chosen item's id, a flag and a path. The mode given at construction picks the flag
 * and the path. Mode 1 passes true with the message's media path, and modes 2, 3 and 4 pass true
 * with an empty path. Mode 0 and any other mode pass false with an empty path. With no listener
 * set, the choice is dropped.
 */
package app.chat.bubble;

import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;

import app.ui.MessageActionHandler;

import chat.pechpech.model.entity.Message;

public final class MessageMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final MessageAdapter adapter;
    public final Message message;

    public MessageMenuItemListener(MessageAdapter messageAdapter, Message message, int i) {
        this.mode = i;
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) { dispatch(menuItem); return this.adapter.selectionListener != null; }

    private void dispatch(MenuItem menuItem) {
        switch (this.mode) {
            case 0:
                MessageActionHandler messageActionHandler = this.adapter.selectionListener;
                if (messageActionHandler != null) {
                    messageActionHandler.onAction(this.message, menuItem.getItemId(), Boolean.FALSE, "");
                    return;
                }
                return;
            case 1:
                MessageActionHandler messageActionHandler2 = this.adapter.selectionListener;
                if (messageActionHandler2 != null) {
                    // Only this mode sends a path, read from the message's media path at the
                    // moment of the click.
                    messageActionHandler2.onAction(this.message, menuItem.getItemId(), Boolean.TRUE, this.message.getMediaPath());
                    return;
                }
                return;
            case 2:
                MessageActionHandler messageActionHandler3 = this.adapter.selectionListener;
                if (messageActionHandler3 != null) {
                    messageActionHandler3.onAction(this.message, menuItem.getItemId(), Boolean.TRUE, "");
                    return;
                }
                return;
            case 3:
                MessageActionHandler messageActionHandler4 = this.adapter.selectionListener;
                if (messageActionHandler4 != null) {
                    messageActionHandler4.onAction(this.message, menuItem.getItemId(), Boolean.TRUE, "");
                    return;
                }
                return;
            case 4:
                MessageActionHandler messageActionHandler5 = this.adapter.selectionListener;
                if (messageActionHandler5 != null) {
                    messageActionHandler5.onAction(this.message, menuItem.getItemId(), Boolean.TRUE, "");
                    return;
                }
                return;
            default:
                MessageActionHandler messageActionHandler6 = this.adapter.selectionListener;
                if (messageActionHandler6 != null) {
                    messageActionHandler6.onAction(this.message, menuItem.getItemId(), Boolean.FALSE, "");
                    return;
                }
                return;
        }
    }
}
