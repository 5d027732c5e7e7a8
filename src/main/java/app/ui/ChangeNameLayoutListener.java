/*
 * Decides whether the change-name screen's hint text stays shown, and does so once each time it is
 * registered as a global layout listener. When keyboard adjustment is on, it measures the vertical
 * gap between the floating action button and the name input, and hides the hint only when that gap
 * is below a dimension resource. Every other path makes the hint visible. It reads the activity's
 * binding, which must already be set.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import chat.pechpech.view.ChangeNameActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;
import layouts.ChangeNameBinding;

public final class ChangeNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ChangeNameActivity activity;
    /**
     * When false, the gap is never measured and the hint is simply made visible.
     */
    public final boolean adjustForKeyboard;

    public ChangeNameLayoutListener(View view, ChangeNameActivity changeNameActivity, boolean adjustForKeyboard) {
        this.view = view;
        this.activity = changeNameActivity;
        this.adjustForKeyboard = adjustForKeyboard;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this a one-shot callback. The visibility change made below
        // requests another layout pass, which would otherwise call back here again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ChangeNameActivity changeNameActivity = this.activity;
        if (this.adjustForKeyboard) {
            ChangeNameBinding changeNameBinding = changeNameActivity.binding;
            if (changeNameBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // getTop and getBottom are pixel positions within each view's parent, and getDimension
            // also returns pixels. Example: a top of 900 and a bottom of 860 give a gap of 40, so
            // a dimension of 48 hides the hint and one of 32 shows it.
            int top = ((FloatingActionButton) changeNameBinding.fab).getTop();
            ChangeNameBinding changeNameBinding2 = changeNameActivity.binding;
            if (changeNameBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Hide the hint when the button gets too close to the name field
            if (top - ((MaterialAutoCompleteTextView) changeNameBinding2.nameInput).getBottom() < changeNameActivity.getResources().getDimension(2131165812)) {
                ChangeNameBinding changeNameBinding3 = changeNameActivity.binding;
                if (changeNameBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialTextView) changeNameBinding3.hintText).setVisibility(8);
                // Returning here skips the branch below, so the hint stays GONE until the listener
                // is registered again.
                return;
            }
        }
        ChangeNameBinding changeNameBinding4 = changeNameActivity.binding;
        if (changeNameBinding4 != null) {
            ((MaterialTextView) changeNameBinding4.hintText).setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
