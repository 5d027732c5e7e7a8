package app.rows;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a province row of the place list (item_place_state): its name and the arrow that
 * shows whether its cities are open.
 */
public final class PurchaseSession implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View divider;
    public final AppCompatImageView arrow;
    public final AppCompatTextView title;

    public PurchaseSession(ConstraintLayout rootView, View divider, AppCompatImageView arrow,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.arrow = arrow;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
