package bindings;

import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * One binding class for several small layouts; kind tells which layout it holds (16: the age step
 * of registration, activity_register_age).
 */
public final class PhotoViewBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final AppCompatImageView button;
    public final NumberPicker picker;
    public final FloatingActionButton actionButton;

    public PhotoViewBinding(ConstraintLayout root, AppCompatImageView button, NumberPicker picker,
            FloatingActionButton actionButton, int kind) {
        this.kind = kind;
        this.root = root;
        this.button = button;
        this.picker = picker;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
