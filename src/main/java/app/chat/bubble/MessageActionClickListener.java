/*
 * Handles taps on message rows in two modes, chosen by which constructor is used. Passing the
 * holder first gives mode 0, which jumps to the replied-to message; passing the adapter first
 * gives mode 1, which opens the sender's profile. Both read the holder's adapter position at tap
 * time and look up the message through the adapter. If no message is found, nothing happens.
 */
package app.chat.bubble;

import android.view.View;

import app.callbacks.ActionFunction;
import app.navigation.ProfileLauncher;

import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ProfileActivity;

public final class MessageActionClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageAdapter adapter;
    public final BaseMessageViewHolder holder;

    public MessageActionClickListener(BaseMessageViewHolder baseMessageViewHolder, MessageAdapter messageAdapter) {
        this.mode = 0;
        this.holder = baseMessageViewHolder;
        this.adapter = messageAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        BaseMessageViewHolder holder = this.holder;
        MessageAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                Message message = adapter.getMessage(holder.getAdapterPosition());
                if (message != null) {
                    String replyUid = message.getReplyUid();
                    // The jump happens only when both scrollToMessage's result and the reply uid
                    // are non-null; the adapter's scrollController then receives both.
                    String scrollToMessage = MessageAdapter.scrollToMessage(adapter, replyUid, true);
                    if (scrollToMessage != null && replyUid != null) {
                        ActionFunction actionFunction = adapter.scrollController;
                        if (actionFunction != null) {
                            actionFunction.invoke(scrollToMessage, replyUid);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                try {
                    Message message2 = adapter.getMessage(holder.getAdapterPosition());
                    if (message2 != null) {
                        int none = ProfileActivity.NONE;
                        // Any exception while opening the profile is printed, and the tap is
                        // ignored.
                        ProfileLauncher.open(adapter.activity, message2.getContact());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
        }
    }

    public MessageActionClickListener(MessageAdapter messageAdapter, BaseMessageViewHolder baseMessageViewHolder) {
        this.mode = 1;
        this.adapter = messageAdapter;
        this.holder = baseMessageViewHolder;
    }
}
