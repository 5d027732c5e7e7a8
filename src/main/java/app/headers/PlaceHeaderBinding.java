package app.headers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a city row of the place list (item_place_city): the city's name (title) over its
 * province's name (subtitle).
 */
public final class PlaceHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View divider;
    public final MaterialTextView subtitle;
    public final AppCompatTextView title;

    public PlaceHeaderBinding(ConstraintLayout rootView, View divider, MaterialTextView subtitle,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
