/*
 * Binds dialog_app_version to typed fields. inflate inflates the layout and hands its root to
 * bind. bind finds the five required views in order and stops at the first missing one with an
 * exception that names its id. The constructor stores them, and the root is reachable both through
 * getRoot and as rootLayout.
 */
package dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.button.MaterialButton;

/** The dialog of a new app version (dialog_app_version): title, text, and the two buttons. */
public final class DialogVersionBinding implements ViewBinding {
    /**
     * Same object as rootLayout; the constructor sets both from the one argument.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final MaterialButton negativeButton;
    @NonNull
    public final MaterialButton positiveButton;

    /**
     * Called by bind with the layout root and the five views in this order; the root also fills
     * rootLayout.
     */
    public DialogVersionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView descriptionText,
            @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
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
        // With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; addView attaches the root afterwards. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_app_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVersionBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break leaves it naming the missing view. For example,
        // if R.id.version_negative is absent, the title, scroll and description are found, the
        // break leaves id at version_negative, and the message names it.
        int id = R.id.version_title;
        missingId:
        {
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.version_scroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.version_description;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.version_negative;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) break missingId;
            id = R.id.version_positive;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) break missingId;
            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new DialogVersionBinding((ConstraintLayout) rootView, titleText, scrollView, descriptionText,
                    negativeButton, positiveButton);
        }
        // Reached only through a break; getResourceName gives the id's full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
