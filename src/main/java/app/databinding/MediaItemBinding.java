package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a tile of the media gallery (media_item): the picture, the badge with its place in
 * the selection (caption) and a video's length (views).
 */
public final class MediaItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView badge;
    public final SimpleDraweeView image;
    public final MaterialTextView label;

    public MediaItemBinding(ConstraintLayout root, MaterialTextView badge, SimpleDraweeView image,
            MaterialTextView label) {
        this.root = root;
        this.badge = badge;
        this.image = image;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
