package bindings;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * One binding class for several small layouts; kind tells which layout it holds (16: the age step
 * of registration, activity_register_age; 21: the store's success row).
 */
public class PhotoViewBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final AppCompatImageView button;
    public final NumberPicker picker;
    public final View actionButton;
    /** The store's success row (kind 21): its message text. */
    public final View messageView;

    public PhotoViewBinding(ConstraintLayout root, AppCompatImageView button, NumberPicker picker,
            FloatingActionButton actionButton, int kind) {
        this.kind = kind;
        this.root = root;
        this.button = button;
        this.picker = picker;
        this.actionButton = actionButton;
        this.messageView = null;
    }

    /** The store's success row: the message and the button that closes the sheet. */
    public PhotoViewBinding(ConstraintLayout root, View messageView, View actionButton, int kind) {
        this.kind = kind;
        this.root = root;
        this.button = null;
        this.picker = null;
        this.actionButton = actionButton;
        this.messageView = messageView;
    }

    /** The photo viewer (kind 15, activity_photo): its app bar, the photo and the toolbar. */
    public View firstView;
    public View photo;
    public View toolbar;

    public PhotoViewBinding(ConstraintLayout root, AppBarLayout appBar, PhotoDraweeView photo, MaterialToolbar toolbar,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.button = null;
        this.picker = null;
        this.actionButton = null;
        this.messageView = null;
        this.firstView = appBar;
        this.photo = photo;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
