package app.chat;

import android.widget.ImageSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * The input row of the chat screen (layout activity_chat) as its input watcher names the views:
 * actionButton is the send and voice switcher, photoButton, innerButton and outerButton the
 * gallery, camera and attach buttons. The screen's binding is databinding.ActivityChatBinding.
 */
public abstract class ChatBinding implements ViewBinding {
    public final ImageSwitcher actionButton;
    public final AppCompatImageView photoButton;
    public final AppCompatImageView innerButton;
    public final AppCompatImageView outerButton;

    protected ChatBinding(ImageSwitcher actionButton, AppCompatImageView photoButton,
            AppCompatImageView innerButton, AppCompatImageView outerButton) {
        this.actionButton = actionButton;
        this.photoButton = photoButton;
        this.innerButton = innerButton;
        this.outerButton = outerButton;
    }
}
