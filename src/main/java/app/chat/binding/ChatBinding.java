package app.chat.binding;

import android.view.View;
import android.widget.ImageSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * The message list of the chat screen (layout activity_chat) as its scroll listener names the
 * views: scrollUpButton is the divider over the list, shown while older messages are above;
 * scrollDownButton and jumpToBottomButton the button to the newest message, unreadBadge its count.
 */
public abstract class ChatBinding extends app.chat.ChatBinding {
    public final RecyclerView recyclerView;
    public final View scrollUpButton;
    public final AppCompatImageView scrollDownButton;
    public final AppCompatImageView jumpToBottomButton;
    public final MaterialTextView unreadBadge;

    protected ChatBinding(ImageSwitcher actionButton, AppCompatImageView photoButton,
            AppCompatImageView innerButton, AppCompatImageView outerButton, RecyclerView recyclerView,
            View scrollUpButton, AppCompatImageView scrollDownButton, MaterialTextView unreadBadge) {
        super(actionButton, photoButton, innerButton, outerButton);
        this.recyclerView = recyclerView;
        this.scrollUpButton = scrollUpButton;
        this.scrollDownButton = scrollDownButton;
        this.jumpToBottomButton = scrollDownButton;
        this.unreadBadge = unreadBadge;
    }
}
