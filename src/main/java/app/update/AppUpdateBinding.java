/*
 * The update banner's views are found by id once and kept as final fields. inflate creates the
 * layout and passes it to bind, which looks for button, close_button and title in that order. A
 * view that is not found stops binding with a NullPointerException that names its id.
 */
package app.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

/** The banner of an optional app update (app_update_banner): its text, its button and close. */
public final class AppUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialTextView button;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final MaterialTextView title;

    public AppUpdateBinding(@NonNull ConstraintLayout root, @NonNull MaterialTextView button,
            @NonNull AppCompatImageView closeButton, @NonNull MaterialTextView title) {
        this.root = root;
        this.button = button;
        this.closeButton = closeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand, so bind always gets
        // the banner's own root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.app_update_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppUpdateBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first view not
        // found. For example, it holds R.id.close_button when the button exists but the close view
        // does not.
        int id = R.id.button;
        missingId:
        {
            MaterialTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // rootView must itself be the ConstraintLayout root, or the cast throws
            // ClassCastException.
            return new AppUpdateBinding((ConstraintLayout) rootView, button, closeButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
