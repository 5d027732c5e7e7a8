package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Show listener of the app's bottom sheets. The media picker (kind 1) and the theme sheet (kind 2)
 * are sized by BottomSheetShowListener, whose variants number them 1 and 0; a sheet without an
 * owner (the code entry sheet) opens fully expanded.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final BottomSheetDialogFragment owner;

    public DialogShowListener() {
        this(null, 0);
    }

    public DialogShowListener(BottomSheetDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (this.owner != null && (this.kind == 1 || this.kind == 2)) {
            new BottomSheetShowListener(this.owner, this.kind == 1 ? 1 : 0).onShow(dialogInterface);
            return;
        }
        if (!(dialogInterface instanceof BottomSheetDialog)) {
            return;
        }
        View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
