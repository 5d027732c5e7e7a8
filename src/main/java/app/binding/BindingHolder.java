package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the media picker sheet (layout fragment_media_picker), filled in by the sheet after
 * it has looked each one up: the close button, the folder dropdown in its input layout, the
 * divider under them, a spacer and the grid of media.
 */
public final class BindingHolder {
    public ConstraintLayout root;
    public AppCompatImageView closeButton;
    public View divider;
    public MaterialAutoCompleteTextView dropdown;
    public TextInputLayout inputLayout;
    public View spacer;
    public RecyclerView recyclerView;

    /** The input layout around the folder dropdown. */
    public TextInputLayout getDropdownLayout() {
        return inputLayout;
    }

    /** The content under the folder row (the divider the grid hangs from). */
    public View getContentView() {
        return divider;
    }
}
