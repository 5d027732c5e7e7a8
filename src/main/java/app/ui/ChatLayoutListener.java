/*
 * Runs after the message list lays out. It waits until the list has a first visible item, then
 * unregisters itself so the rest runs once. It may then insert a marker message at a given
 * position and work out how many of the data's scrollPosition rows lie past the last fully visible
 * row. That count is stored on the activity and shown in the new-messages badge. The activity's
 * layoutManager, binding and messageAdapter must be set before a layout pass reaches this
 * listener, or it throws.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import app.chat.bubble.MessageAdapter;
import app.chat.viewmodel.ChatViewModel2;
import app.chat.viewmodel.MessageListFocusItem;
import app.chat.viewmodel.MessageListToggleItem;
import app.databinding.ChatBinding;

import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.MessageList;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.component.SpeedyLinearLayoutManager;

import java.util.UUID;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    public final ChatActivity activity;
    /**
     * This is the adapter position where the marker is inserted. The unread count is measured from
     * here.
     */
    public final int position;
    public final MessageListFocusItem data;
    /**
     * Pixel threshold: a marker is added only when the view at position has its top above this
     * value.
     */
    public final int offset;

    public ChatLayoutListener(ChatActivity activity, int position, MessageListFocusItem data, int offset) {
        this.activity = activity;
        this.position = position;
        this.data = data;
        this.offset = offset;
    }

    @Override
    public final void onGlobalLayout() {
        SpeedyLinearLayoutManager linearLayoutManager = this.activity.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            throw null;
        }
        int oldest = linearLayoutManager.findFirstVisibleItemPosition();
        // While no item is visible, the listener stays registered and tries again on the next
        // layout pass.
        if (oldest != -1) {
            ChatBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The listener is removed before anything changes the list. Later layout passes,
            // including the one caused by the insertion below, therefore do not run this code
            // again.
            binding.messageList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            MessageAdapter messageAdapter = this.activity.messageAdapter;
            if (messageAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                throw null;
            }
            Message msg = messageAdapter.getMessage(oldest);
            // No marker is added when the first visible item has no message or already has type
            // 52.
            if (msg != null && msg.getType() != 52) {
                ChatBinding binding2 = this.activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder viewHolder = binding2.messageList.findViewHolderForAdapterPosition(this.position);
                View v = viewHolder != null ? viewHolder.itemView : null;
                // When position has no bound view, top becomes Integer.MAX_VALUE. The comparison
                // below then fails and no marker is added.
                int top = v != null ? v.getTop() : Integer.MAX_VALUE;
                if (top < this.offset) {
                    ChatViewModel2 vm1 = this.activity.getViewModel();
                    MessageList messages = vm1.messages;
                    try {
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                        // Builds a new message whose first argument is a random UUID string, so
                        // each inserted marker differs from the others. The remaining arguments
                        // are fixed values.
                        Message msg1 = new Message(uuid, (byte) 50, (byte) 0, 0L, null, 0, null, 0.0F, null, null, 0, null, null,
                                (byte) 0, null, 0L, null, null, null, null, 0, (byte) 0, (byte) 0, 0L, null, null, null,
                                null, null, null, null, true, (byte) 0, 0, 0, 0, false, false, 0L, 0, 2147483644, 255,
                                null);
                        // Inserts the marker into the view model's list and then publishes that
                        // list in a MessageListToggleItem so observers redraw. Any exception is
                        // caught, so the layout callback itself never fails because of the insert.
                        messages.add(this.position, msg1);
                        vm1.messagesState.setValue(new MessageListToggleItem(messages, false));
                    } catch (Exception e) {
                        // a failed insertion only skips the marker item
                    }
                }
            }
            SpeedyLinearLayoutManager manager = this.activity.layoutManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                throw null;
            }
            // Scans the children from the last one back to the first for one that is completely
            // visible, ignoring partly visible ones. Its adapter position is the last fully shown
            // row, or -1 when there is none.
            View lastView = manager.findOneVisibleChild((manager.getChildCount() - 1), -1, true, false);
            int lastRead = lastView != null ? manager.getPosition(lastView) : -1;
            // Counts rows from position to the last fully visible one, both included. For example,
            // position 10 and lastRead 14 give 5.
            int realPosition = (lastRead - this.position) + 1;
            // The rest of scrollPosition counts as unseen. With scrollPosition 8 and realPosition
            // 5 the count is 3.
            this.activity.newMessagesCount = this.data.scrollPosition - realPosition;
            ChatActivity chatActivity = this.activity;
            // Only a positive count updates the badge text. A zero or negative count leaves the
            // badge as it was.
            if (chatActivity.newMessagesCount > 0) {
                ChatBinding binding3 = chatActivity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.newMessagesBadge.setText(String.valueOf(this.activity.newMessagesCount));
                ChatBinding binding4 = this.activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The badge is made visible only when the scroll-down button is already visible.
                // Otherwise only its text changes.
                if (binding4.scrollDownButton.getVisibility() == View.VISIBLE) {
                    ChatBinding binding5 = this.activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.newMessagesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
