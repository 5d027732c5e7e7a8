/*
 * Handles taps on a passcode keypad owned by AppSettingsHolder. Type 0 is a delete key: it drops
 * the last entered character, plays a wiggle animation on the last dot in the dots row and removes
 * that dot. It does nothing when no code has been entered. Any other type cancels the owner's
 * dialog if one exists.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import kotlin.jvm.internal.Intrinsics;
import app.screens.PinViewBinding;

import chat.pechpech.R;

public final class KeypadClickListener implements View.OnClickListener {
    public final AppSettingsHolder owner;
    public final int type;

    public KeypadClickListener(AppSettingsHolder appSettingsHolder, int type) {
        this.type = type;
        this.owner = appSettingsHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                AppSettingsHolder appSettingsHolder = this.owner;
                StringBuilder sb = appSettingsHolder.enteredCode;
                // The dot removed is the row's last child, not one derived from the code length,
                // so the row must hold one dot per entered character. For example, code "123"
                // becomes "12", and the dot at index 2 of three is removed.
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                    PinViewBinding pinViewBinding = appSettingsHolder.binding;
                    if (pinViewBinding != null) {
                        int childCount = pinViewBinding.dotsContainer.getChildCount() - 1;
                        PinViewBinding pinViewBinding2 = appSettingsHolder.binding;
                        if (pinViewBinding2 != null) {
                            pinViewBinding2.dotsContainer.getChildAt(childCount).startAnimation(AnimationUtils.loadAnimation(appSettingsHolder.getContext(), R.anim.deletewiggle));
                            PinViewBinding pinViewBinding3 = appSettingsHolder.binding;
                            if (pinViewBinding3 != null) {
                                pinViewBinding3.dotsContainer.removeViewAt(childCount);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            default:
                Dialog dialog = this.owner.getDialog();
                // A null dialog makes the tap a no-op.
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
        }
    }
}
