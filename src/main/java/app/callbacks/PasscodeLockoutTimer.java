/*
 * A one-second countdown that runs a passcode lockout for an AppSettingsHolder. Each tick stores
 * the remaining milliseconds on the holder and shows the remaining seconds in the lockout text.
 * When the count ends, the keypad is shown again, the lockout view and text are hidden and the
 * waiting flag is cleared. The flag and the wrong-code count are then saved to shared preferences.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.util.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;
import app.screens.PinViewBinding;

import chat.pechpech.R;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PasscodeLockoutTimer extends CountDownTimer {
    public final Context context;
    public final AppSettingsHolder owner;

    public PasscodeLockoutTimer(AppSettingsHolder appSettingsHolder, Context context, long millisInFuture) {
        // Ticks every 1000 ms; millisInFuture sets the length of the whole lockout.
        super(millisInFuture, 1000L);
        this.owner = appSettingsHolder;
        this.context = context;
    }

    @Override
    public final void onFinish() {
        AppSettingsHolder appSettingsHolder = this.owner;
        AtomicBoolean atomicBoolean = appSettingsHolder.isWaiting;
        PinViewBinding pinViewBinding = appSettingsHolder.binding;
        if (pinViewBinding != null) {
            // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden lockout views
            // keep their space in the layout.
            pinViewBinding.keyboardView.setVisibility(0);
            PinViewBinding pinViewBinding2 = appSettingsHolder.binding;
            if (pinViewBinding2 != null) {
                pinViewBinding2.lockoutView.setVisibility(4);
                PinViewBinding pinViewBinding3 = appSettingsHolder.binding;
                if (pinViewBinding3 != null) {
                    pinViewBinding3.lockoutText.setVisibility(4);
                    atomicBoolean.set(false);
                    // The flag is saved as false together with the current wrong-code count, which
                    // this timer leaves unchanged.
                    boolean waiting = atomicBoolean.get();
                    int wrongCount = appSettingsHolder.wrongCodeCount;
                    SharedPreferences sharedPreferences = PrefsHolder.prefs;
                    // PrefsHolder.prefs must be set before the lockout ends; otherwise this throws
                    // after the views have already been changed.
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("passcodeIsWaiting", waiting);
                    editor.putInt("passcodeWrongCodeCount", wrongCount);
                    editor.apply();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        AppSettingsHolder appSettingsHolder = this.owner;
        // Storing the remainder on the holder makes it readable by other code after each tick.
        appSettingsHolder.remainingMillis.set(millisUntilFinished);
        PinViewBinding pinViewBinding = appSettingsHolder.binding;
        if (pinViewBinding != null) {
            TextView textView = pinViewBinding.lockoutText;
            String string = this.context.getString(R.string.failed_passcode);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Integer division truncates, so 29,500 ms shows as 29.
            textView.setText(String.format(string, Arrays.copyOf(new Object[]{Long.valueOf(appSettingsHolder.remainingMillis.get() / 1000)}, 1)));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
