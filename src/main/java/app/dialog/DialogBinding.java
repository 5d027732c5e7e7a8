package app.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import chat.pechpech.R;

/**
 * The body of the delete-message dialog (layout dialog_delete_message): a box that also deletes
 * the message for the other side. The message menu inflates it as databinding.DialogBinding.
 */
public class DialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialCheckBox checkBox;

    public DialogBinding(FrameLayout root, MaterialCheckBox checkBox) {
        this.root = root;
        this.checkBox = checkBox;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** The box of rootView; throws when the layout lacks it. */
    protected static MaterialCheckBox findCheckBox(View rootView) {
        int id = R.id.check_box;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return checkBox;
    }
}
