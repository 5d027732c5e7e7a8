package app.rows;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a plain name row: one label in a frame.
 */
public final class NameRowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialTextView label;

    public NameRowBinding(FrameLayout rootView, MaterialTextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
