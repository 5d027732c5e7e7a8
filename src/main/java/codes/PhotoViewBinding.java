package codes;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a name row that also tells the name's gender: the name (title) over the gender label
 * (subtitle).
 */
public final class PhotoViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    public PhotoViewBinding(ConstraintLayout rootView, MaterialTextView subtitle, MaterialTextView title) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
