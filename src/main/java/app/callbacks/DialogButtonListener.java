package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import chat.pechpech.view.TransactionsActivity;

/**
 * Buttons of the purchase success dialog: kind 0 opens the transaction history, kind 1 only
 * closes the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public DialogButtonListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            FragmentActivity activity = this.dialog.requireActivity();
            activity.startActivity(new Intent(activity, TransactionsActivity.class));
        }
        this.dialog.dismiss();
    }
}
