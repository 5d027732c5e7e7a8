/*
 * Finds the information dialog's views in dialog_info and keeps them as fields. inflate loads the
 * layout without attaching it, adds it to the parent when asked and passes the root to bind. bind
 * looks the views up in a fixed order and throws at the first absent one. rootView and rootLayout
 * are the same ConstraintLayout, so the root is reachable under both names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import chat.pechpech.R;

/** A dialog of information (dialog_info): an icon (hidden at first), title, text and two buttons. */
public final class DialogVersionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView messageView;
    @NonNull
    public final MaterialButton negativeButton;
    @NonNull
    public final MaterialButton positiveButton;

    public DialogVersionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView messageView,
            @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton) {
        this.rootView = rootView;
        // Same object as rootView, kept public so callers can reach the root as a field.
        this.rootLayout = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes of the layout's root element are not applied
        // at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that parent only supplies layout params; the addView below does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVersionBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, and the break leaves it still set, so the message
        // names the missing view.
        int id = R.id.info_icon;
        missingId:
        {
            // Lookups run icon, title, message, negative, positive; with two views missing, the
            // earlier one in this order is reported.
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.info_title;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.info_message;
            AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) break missingId;
            id = R.id.info_negative;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) break missingId;
            id = R.id.info_positive;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) break missingId;
            // The cast needs the layout's root element to be a ConstraintLayout; any other root
            // throws ClassCastException here.
            return new DialogVersionBinding((ConstraintLayout) rootView, iconView, titleView, messageView,
                    negativeButton, positiveButton);
        }
        // A missing info_title gives "Missing required view with ID: " followed by its resource
        // name, ending in id/info_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
