/*
 * Handles clicks on the transactions screen. Kind 0 acts as a back press. Every other kind
 * dismisses the activity's stored dialog when there is one, so kind 1 and the default branch
 * behave the same.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AppCompatDialog;

import chat.pechpech.view.TransactionsActivity;

public final class TransactionsClickListener implements View.OnClickListener
{

    public final int kind;
    public final TransactionsActivity activity;

    public TransactionsClickListener(final TransactionsActivity activity, int val2) {
        kind = val2;
        this.activity = activity;
    }

    @Override
    public final void onClick(View vNull) {
        switch (kind) {
            case 0:
                int i1 = TransactionsActivity.defaultFlags;
                // Goes through the dispatcher so that registered back callbacks run first.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                int flags = TransactionsActivity.defaultFlags;
                AppCompatDialog dialog = this.activity.dialog;
                // A null dialog reference makes the click do nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                int flags1 = TransactionsActivity.defaultFlags;
                AppCompatDialog dialog1 = this.activity.dialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
        }
    }
}
