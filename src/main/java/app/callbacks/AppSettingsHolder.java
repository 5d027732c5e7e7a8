package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.passcode.PasscodeTask;
import app.passcode.PinEntryState;
import app.screens.PinViewBinding;
import app.util.PrefsHolder;

import chat.pechpech.R;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The passcode lock, shown over the screen under the tag "PasscodeDialogFragment". It asks for
 * appPin, or for the fingerprint when isFingerprintEnabled and the device has one. A wrong code
 * shakes the dots and counts; from MAX_WRONG_CODES wrong codes on, each wrong code hides the keypad
 * for a LOCKOUT_MILLIS countdown. The count and the waiting state are kept in PrefsHolder.prefs, so
 * closing the lock does not end a lockout. Cancelling it leaves the locked screen.
 */
public final class AppSettingsHolder extends DialogFragment {
    public static final String TAG = "PasscodeDialogFragment";
    public static final int MAX_WRONG_CODES = 5;
    public static final long LOCKOUT_MILLIS = 30000L;

    public PinViewBinding binding;
    public final StringBuilder enteredCode = new StringBuilder();
    public final AtomicBoolean isWaiting = new AtomicBoolean(false);
    public final AtomicLong remainingMillis = new AtomicLong(0L);
    public int wrongCodeCount;
    public String appPin = "";
    public boolean fingerprintEnabled;
    public PasscodeLockoutTimer lockoutTimer;

    /** PasscodeTask reads isWaiting as waiting. */
    public AtomicBoolean getWaiting() {
        return isWaiting;
    }

    /** PasscodeTask counts wrong codes as wrongCount. */
    public int getWrongCount() {
        return wrongCodeCount;
    }

    public void setWrongCount(int count) {
        wrongCodeCount = count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-floating theme makes the dialog cover the whole screen.
        setStyle(STYLE_NO_TITLE, R.style.Theme_PechPech);
        Bundle arguments = getArguments();
        if (arguments != null) {
            appPin = arguments.getString("appPin", "");
            fingerprintEnabled = arguments.getBoolean("isFingerprintEnabled", false);
        }
        SharedPreferences prefs = PrefsHolder.prefs;
        isWaiting.set(prefs.getBoolean("passcodeIsWaiting", false));
        wrongCodeCount = prefs.getInt("passcodeWrongCodeCount", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PinViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int digit = 0; digit < binding.keys.length; digit++) {
            final int key = digit;
            binding.keys[digit].setOnClickListener(v -> onDigit(key));
        }
        binding.keyDelete.setOnClickListener(new KeypadClickListener(this, 0));
        binding.closeButton.setOnClickListener(new KeypadClickListener(this, 1));
        Context context = requireContext();
        if (fingerprintEnabled && hasFingerprint(context)) {
            binding.fingerprintIcon.setVisibility(View.VISIBLE);
            binding.fingerprintIcon.setOnClickListener(v -> authenticate());
            if (!isWaiting.get()) {
                authenticate();
            }
        }
        // A lockout that was running when the lock closed starts again from its full length.
        if (isWaiting.get()) {
            startLockout(context, LOCKOUT_MILLIS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    public void onDigit(int digit) {
        if (isWaiting.get() || enteredCode.length() >= appPin.length()) {
            return;
        }
        enteredCode.append(digit);
        AppCompatImageView dot = new AppCompatImageView(requireContext());
        dot.setImageResource(R.drawable.passcode_dot);
        int margin = (int) (getResources().getDisplayMetrics().density * 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        binding.dotsContainer.addView(dot, params);
        if (enteredCode.length() < appPin.length()) {
            return;
        }
        PinEntryState state = new PinEntryState(requireContext(), this);
        if (appPin.contentEquals(enteredCode)) {
            new PasscodeTask(state).run();
            dismissAllowingStateLoss();
        } else {
            new PasscodeTask(state, 1).run();
            // The dots stay while the indicator shakes.
            binding.getRoot().postDelayed(this::clearCode, 400L);
        }
    }

    /**
     * Called with the new count after each wrong code.
     */
    public void onWrongCode(Context context, int count) {
        if (count >= MAX_WRONG_CODES) {
            startLockout(context, LOCKOUT_MILLIS);
        }
    }

    /**
     * Sets the waiting state; without keepCount the wrong-code count starts again from zero. The
     * entered code is cleared and the keypad shows unless waiting.
     */
    public void resetState(boolean waiting, boolean keepCount) {
        isWaiting.set(waiting);
        if (!keepCount) {
            wrongCodeCount = 0;
        }
        clearCode();
        if (binding != null) {
            binding.keyboardView.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void startLockout(Context context, long millis) {
        isWaiting.set(true);
        clearCode();
        binding.keyboardView.setVisibility(View.INVISIBLE);
        binding.lockoutView.setVisibility(View.VISIBLE);
        binding.lockoutText.setVisibility(View.VISIBLE);
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
        lockoutTimer = new PasscodeLockoutTimer(this, context, millis);
        lockoutTimer.start();
    }

    public void clearCode() {
        enteredCode.setLength(0);
        if (binding != null) {
            binding.dotsContainer.removeAllViews();
        }
    }

    /**
     * Leaving the lock without the code leaves what it locks: the screen it was opened from, or
     * the app.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finishAffinity();
        }
    }

    private static boolean hasFingerprint(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        if (manager == null) {
            return false;
        }
        int result = Build.VERSION.SDK_INT >= 30
                ? manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                : manager.canAuthenticate();
        return result == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void authenticate() {
        if (Build.VERSION.SDK_INT < 29 || isWaiting.get()) {
            return;
        }
        Context context = requireContext();
        Executor executor = ContextCompat.getMainExecutor(context);
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(getString(R.string.passcode_fingerprint))
                .setNegativeButton(getString(R.string.cancel), executor, (dialog, which) -> { })
                .build();
        prompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (isAdded() && !isWaiting.get()) {
                    new PasscodeTask(new PinEntryState(context, AppSettingsHolder.this)).run();
                    dismissAllowingStateLoss();
                }
            }
        });
    }
}
