package app.chat.runtime;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the camera tile of the media gallery (item_gallery_camera): the button that opens the
 * camera, with the live camera preview added over it. kind and flag are kept as the adapter gives
 * them (14, false).
 */
public final class ChatRuntime implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton actionButton;
    public final int kind;
    public final boolean flag;

    public ChatRuntime(ConstraintLayout root, AppCompatImageButton actionButton, int kind, boolean flag) {
        this.root = root;
        this.actionButton = actionButton;
        this.kind = kind;
        this.flag = flag;
    }

    /** The camera button, under the name the camera preview code reads. */
    public AppCompatImageButton getButton() {
        return actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
