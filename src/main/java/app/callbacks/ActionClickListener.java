/*
 * Reacts to a click on a dialog view by its fixed kind: kind 0 starts picking an image from the
 * dialog's host activity, and any other kind closes the dialog.
 */
package app.callbacks;

import android.view.View;

import app.picker.ImagePicker;

/**
 * Handles clicks on one of the dialog's two actions, chosen by kind.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseSuccessDialog dialog;

    public ActionClickListener(PurchaseSuccessDialog purchaseSuccessDialog, int kind) {
        this.kind = kind;
        this.dialog = purchaseSuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.fragment.app.FragmentActivity s = this.dialog.requireActivity();
                // requireActivity throws if the dialog is not attached, so the picker only starts
                // while it is.
                ImagePicker.pick(s, false, false, null, 232);
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
