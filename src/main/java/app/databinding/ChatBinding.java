package app.databinding;

import android.view.View;
import android.widget.ImageSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.aghajari.emojiview.view.AXEmojiEditText;
import com.aghajari.emojiview.view.AXEmojiPopupLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The chat screen (layout activity_chat) as its observers and handlers name the views: the header
 * (nameText, bioText, whose messageText also shows why the bio could not be read), the list
 * (messageList, newMessagesBadge) and the input row (messageInput, its inputContainer group, the
 * voiceButton switcher, attachButton, emojiButton and the emojiPopupLayout below).
 */
public abstract class ChatBinding extends app.chat.binding.ChatBinding {
    public final MaterialTextView nameText;
    public final MaterialTextView bioText;
    public final MaterialTextView messageText;
    public final RecyclerView messageList;
    public final MaterialTextView newMessagesBadge;
    public final AXEmojiEditText messageInput;
    public final Group inputContainer;
    public final ImageSwitcher voiceButton;
    public final AppCompatImageView attachButton;
    public final AppCompatImageView emojiButton;
    public final AXEmojiPopupLayout emojiPopupLayout;

    protected ChatBinding(ImageSwitcher actionButton, AppCompatImageView photoButton,
            AppCompatImageView innerButton, AppCompatImageView outerButton, RecyclerView recyclerView,
            View scrollUpButton, AppCompatImageView scrollDownButton, MaterialTextView unreadBadge,
            MaterialTextView nameText, MaterialTextView bioText, AXEmojiEditText messageInput,
            Group inputContainer, AppCompatImageView attachButton, AppCompatImageView emojiButton,
            AXEmojiPopupLayout emojiPopupLayout) {
        super(actionButton, photoButton, innerButton, outerButton, recyclerView, scrollUpButton,
                scrollDownButton, unreadBadge);
        this.nameText = nameText;
        this.bioText = bioText;
        this.messageText = bioText;
        this.messageList = recyclerView;
        this.newMessagesBadge = unreadBadge;
        this.messageInput = messageInput;
        this.inputContainer = inputContainer;
        this.voiceButton = actionButton;
        this.attachButton = attachButton;
        this.emojiButton = emojiButton;
        this.emojiPopupLayout = emojiPopupLayout;
    }
}
