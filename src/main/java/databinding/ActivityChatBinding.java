/*
 * Binds the chat screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_chat without attaching it, adds it to the parent only on request, and hands
 * the root to bind. bind looks up each required child by ID and either constructs the binding or
 * throws. The constructor passes a subset of the views to ChatBinding and then fills this class's
 * fields, several of which point at the same view so that either name reaches one widget.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.ChatBinding;
import androidx.viewbinding.ViewBindings;

import com.aghajari.emojiview.view.AXEmojiEditText;
import com.aghajari.emojiview.view.AXEmojiPopupLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * The chat screen (layout activity_chat). The chat's helpers name some views twice: the second
 * fields hold the same views under those names (messageList and messageInput are messages and
 * input, scrollToBottomButton and counterBadge are scrollButton and unreadBadge, menuAnchor is
 * moreButton, emojiLayout is emojiPopup; messageEditText and textInput are input, inputAnchor is
 * emojiPopup, the view the input bar sits on, inputBar is inputGroup, scrollDownButton is
 * scrollButton; the input row's helpers name actionSwitcher actionButton and voiceButton, the
 * gallery, camera and attach buttons photoButton, innerButton and outerButton (and headerBar,
 * noticeBar and hintBar), moreButton menuButton, messages recyclerView, scrollButton
 * jumpToBottomButton, topDivider scrollUpButton, unreadBadge newMessagesBadge, name nameText, bio
 * bioText, emojiPopup emojiPopupLayout and inputGroup inputContainer). Those names are declared
 * by the bindings it extends (app.databinding.ChatBinding and its bases), which the Java helpers
 * name.
 */
public final class ActivityChatBinding extends ChatBinding {
    /**
     * The root bind receives. It is cast to ConstraintLayout only when the binding is constructed,
     * so a root of another type fails with ClassCastException after all lookups succeed.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView moreButton;
    public final AppCompatImageView menuAnchor;
    public final SimpleDraweeView avatar;
    public final AppCompatImageView backButton;
    public final MaterialTextView bio;
    public final SimpleDraweeView rankBadge;
    public final View topDivider;
    public final View bottomDivider;
    public final AppCompatImageView sendButton;
    public final AXEmojiPopupLayout emojiPopup;
    public final AXEmojiPopupLayout emojiLayout;
    public final AppCompatImageView scrollButton;
    public final AppCompatImageView scrollToBottomButton;
    public final Group inputGroup;
    public final AppCompatImageView galleryButton;
    public final AXEmojiEditText input;
    public final AppCompatImageView cameraButton;
    public final MaterialTextView name;
    public final MaterialTextView onlineStatus;
    public final RecyclerView messages;
    public final ImageSwitcher actionSwitcher;
    public final MaterialTextView counterBadge;
    /**
     * messageEditText, messageText, textInput and input are one object, so text, focus or
     * listeners changed through any of them are seen through the others.
     */
    public final AXEmojiEditText messageEditText;
    /** input again, as the send button's text-size animation reads it (hides ChatBinding's messageText). */
    public final AXEmojiEditText messageText;
    public final AXEmojiEditText textInput;
    public final AXEmojiPopupLayout inputAnchor;
    public final Group inputBar;
    public final AppCompatImageView headerBar;
    public final AppCompatImageView noticeBar;
    public final AppCompatImageView hintBar;
    public final AppCompatImageView menuButton;

    /**
     * Parameters follow bind's lookup order, with root first. emojiButton has no field in this
     * class and reaches code only through the value handed to ChatBinding.
     */
    public ActivityChatBinding(ConstraintLayout root, AppCompatImageView moreButton,
            AppCompatImageView attachButton, SimpleDraweeView avatar, AppCompatImageView backButton,
            MaterialTextView bio, SimpleDraweeView rankBadge, View topDivider, View bottomDivider,
            AppCompatImageView sendButton, AXEmojiPopupLayout emojiPopup, AppCompatImageView scrollButton,
            Group inputGroup, AppCompatImageView galleryButton, AXEmojiEditText input,
            AppCompatImageView cameraButton, AppCompatImageView emojiButton, MaterialTextView name,
            MaterialTextView onlineStatus, RecyclerView messages, ImageSwitcher actionSwitcher,
            MaterialTextView unreadBadge) {
        // Java requires the super call first, so ChatBinding receives its views before any field
        // here is assigned. The arguments are positional: reordering them changes which view each
        // of ChatBinding's names refers to.
        super(actionSwitcher, galleryButton, cameraButton, attachButton, messages, topDivider, scrollButton,
                unreadBadge, name, bio, input, inputGroup, attachButton, emojiButton, emojiPopup);
        this.root = root;
        this.moreButton = moreButton;
        this.menuAnchor = moreButton;
        this.avatar = avatar;
        this.backButton = backButton;
        this.bio = bio;
        this.rankBadge = rankBadge;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.sendButton = sendButton;
        this.emojiPopup = emojiPopup;
        this.emojiLayout = emojiPopup;
        this.scrollButton = scrollButton;
        this.scrollToBottomButton = scrollButton;
        this.inputGroup = inputGroup;
        this.galleryButton = galleryButton;
        this.input = input;
        this.cameraButton = cameraButton;
        this.name = name;
        this.onlineStatus = onlineStatus;
        this.messages = messages;
        this.actionSwitcher = actionSwitcher;
        // No unreadBadge field exists in this class; the view is kept here only as counterBadge.
        this.counterBadge = unreadBadge;
        this.messageEditText = input;
        this.messageText = input;
        this.textInput = input;
        this.inputAnchor = emojiPopup;
        this.inputBar = inputGroup;
        // headerBar, noticeBar and hintBar hold the gallery, camera and attach buttons, so
        // visibility or image changes made through them act on those buttons.
        this.headerBar = galleryButton;
        this.noticeBar = cameraButton;
        this.hintBar = attachButton;
        this.menuButton = moreButton;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root is inflated without layout params derived from a parent
     * and is never attached.
     */
    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, so a non-null parent only
     * supplies layout params and the add is done explicitly. Passing attachToParent true with a
     * null parent throws NullPointerException at addView.
     */
    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches rootView's children and their descendants.
     * rootView's own ID is therefore never matched, and a rootView that is not a ViewGroup makes
     * the first lookup return null.
     */
    public static ActivityChatBinding bind(View rootView) {
        // id is assigned before each search. After a break it therefore names the first view not
        // found, and no later views are searched.
        int id = R.id.more_button;
        missing:
        {
            AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missing;
            id = R.id.attach_button;
            AppCompatImageView attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) break missing;
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missing;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missing;
            id = R.id.bio;
            MaterialTextView bio = ViewBindings.findChildViewById(rootView, id);
            if (bio == null) break missing;
            id = R.id.crown;
            // R.id.crown fills rankBadge and R.id.divider fills topDivider. Field names differ
            // from IDs here, so trace a layout view by its ID.
            SimpleDraweeView rankBadge = ViewBindings.findChildViewById(rootView, id);
            if (rankBadge == null) break missing;
            id = R.id.divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) break missing;
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missing;
            id = R.id.send_button;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missing;
            id = R.id.emoji_popup;
            AXEmojiPopupLayout emojiPopup = ViewBindings.findChildViewById(rootView, id);
            if (emojiPopup == null) break missing;
            id = R.id.scroll_button;
            AppCompatImageView scrollButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollButton == null) break missing;
            id = R.id.input_group;
            Group inputGroup = ViewBindings.findChildViewById(rootView, id);
            if (inputGroup == null) break missing;
            id = R.id.gallery_button;
            AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) break missing;
            id = R.id.message_input;
            AXEmojiEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missing;
            id = R.id.camera_button;
            AppCompatImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) break missing;
            id = R.id.emoji_button;
            AppCompatImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
            if (emojiButton == null) break missing;
            id = R.id.name_text;
            MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missing;
            id = R.id.online_status;
            MaterialTextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
            if (onlineStatus == null) break missing;
            id = R.id.recycler_view;
            RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
            if (messages == null) break missing;
            id = R.id.action_switcher;
            ImageSwitcher actionSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (actionSwitcher == null) break missing;
            id = R.id.unread_badge;
            MaterialTextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
            if (unreadBadge == null) break missing;
            return new ActivityChatBinding((ConstraintLayout) rootView, moreButton, attachButton, avatar,
                    backButton, bio, rankBadge, topDivider, bottomDivider, sendButton, emojiPopup, scrollButton,
                    inputGroup, galleryButton, input, cameraButton, emojiButton, name, onlineStatus, messages,
                    actionSwitcher, unreadBadge);
        }
        // getResourceName gives the package:type/entry form. For example, if emoji_button is
        // absent, the message ends in id/emoji_button after the package.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here instead of storing null means every field of a binding built by bind is
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
