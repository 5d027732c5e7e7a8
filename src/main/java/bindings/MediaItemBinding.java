package bindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a state row of a list (an empty or failed list): a picture over a title and its
 * details.
 */
public final class MediaItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView detailsView;
    public final AppCompatImageView imageView;
    public final MaterialTextView titleView;

    public MediaItemBinding(ConstraintLayout root, MaterialTextView detailsView, AppCompatImageView imageView,
            MaterialTextView titleView) {
        this.root = root;
        this.detailsView = detailsView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
