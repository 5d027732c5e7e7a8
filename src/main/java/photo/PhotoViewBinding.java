package photo;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The store's success row (kind 21 of bindings.PhotoViewBinding): its message and the button that
 * closes the store.
 */
public final class PhotoViewBinding extends bindings.PhotoViewBinding {
    public PhotoViewBinding(ConstraintLayout root, View messageView, View actionButton, int kind) {
        super(root, messageView, actionButton, kind);
    }
}
