/*
 * Finds and holds the views of the item_theme row. inflate creates the row under parent without
 * attaching it and hands it to bind. bind looks up the check icon, the image and the title in that
 * order and stops at the first one missing. The constructor only stores them.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of a theme row (item_theme): the theme's background picture, the check mark of the chosen
 * theme and its name.
 */
public final class PopupMenuHelper implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView checkIcon;
    public final SimpleDraweeView image;
    public final MaterialTextView title;

    public PopupMenuHelper(ConstraintLayout root, AppCompatImageView checkIcon, SimpleDraweeView image,
            MaterialTextView title) {
        this.root = root;
        this.checkIcon = checkIcon;
        this.image = image;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PopupMenuHelper inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the returned view is the row itself, and adding it to parent
        // is left to the caller.
        return bind(inflater.inflate(R.layout.item_theme, parent, false));
    }

    /**
     * id is set before each lookup, so when a view is missing, id still holds that view's id for
     * the message below.
     */
    public static PopupMenuHelper bind(View view) {
        int id = R.id.check_icon;
        AppCompatImageView checkIcon = ViewBindings.findChildViewById(view, id);
        if (checkIcon != null) {
            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.title;
                MaterialTextView title = ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    // The cast requires the row's root to be a ConstraintLayout.
                    return new PopupMenuHelper((ConstraintLayout) view, checkIcon, image, title);
                }
            }
        }
        // Reached only after a lookup returned null; the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
