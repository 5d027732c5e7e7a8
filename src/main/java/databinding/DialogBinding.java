/*
 * Builds the delete-message dialog binding from R.layout.dialog_delete_message: inflate creates
 * the tree unattached, adds it to the parent on request, and bind wraps the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import chat.pechpech.R;

/**
 * The delete-message dialog's binding (app.dialog.DialogBinding) with its inflate and bind, as
 * the message menu uses them.
 */
public final class DialogBinding extends app.dialog.DialogBinding {

    public DialogBinding(FrameLayout root, MaterialCheckBox checkBox) {
        super(root, checkBox);
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_delete_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogBinding bind(View rootView) {
        // findCheckBox is inherited from app.dialog.DialogBinding. The root must be a FrameLayout
        // or the cast throws ClassCastException.
        return new DialogBinding((FrameLayout) rootView, findCheckBox(rootView));
    }
}
