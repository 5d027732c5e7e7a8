/*
 * Binds item_store_title. bind looks up four views in order and passes them to the
 * app.codes.CodeEntryBinding constructor, or throws with the first id it could not find.
 */
package codeentry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * The store's title row (layout item_store_title) as the store adapter inflates it; its views are
 * those of app.codes.CodeEntryBinding.
 */
public final class CodeEntryBinding extends app.codes.CodeEntryBinding {
    public CodeEntryBinding(ConstraintLayout root, AppCompatImageView actionIcon, MaterialTextView titleView,
            MaterialTextView descriptionView, MaterialTextView timerView) {
        super(root, actionIcon, titleView, descriptionView, timerView);
    }

    public static CodeEntryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params; the row is never attached here, which is how an
        // adapter's rows must be inflated.
        return bind(inflater.inflate(R.layout.item_store_title, parent, false));
    }

    public static CodeEntryBinding bind(View rootView) {
        int id = R.id.store_close;
        // Each failed lookup breaks out of this labelled block with id still set to that lookup,
        // so the throw below names the first absent view. For example, it names store_description
        // when the close icon and title were found.
        missing:
        {
            AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) break missing;
            id = R.id.store_title;
            MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missing;
            id = R.id.store_description;
            MaterialTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) break missing;
            id = R.id.store_timer;
            MaterialTextView timerView = ViewBindings.findChildViewById(rootView, id);
            if (timerView == null) break missing;
            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new CodeEntryBinding((ConstraintLayout) rootView, actionIcon, titleView, descriptionView, timerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
