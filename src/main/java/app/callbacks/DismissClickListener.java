/*
 * Click listener that dismisses the Dialog given at construction on every click; both switch
 * branches do the same thing, so kind does not change behavior.
 */
package app.callbacks;

import android.view.View;

import android.app.Dialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
