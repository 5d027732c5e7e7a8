/*
 * One listener type serves both the passcode switch and the change-passcode entry of
 * PasscodeSettingsFragment. Switching on, or tapping to change, starts SetPasscodeActivity;
 * switching off greys out the three dependent settings held by that fragment.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import chat.pechpech.view.SetPasscodeActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;

public final class PasscodePreferenceListener implements OnPreferenceChangeListener, OnPreferenceClickListener {
    public final Context context;
    public final PasscodeSettingsFragment settings;

    public PasscodePreferenceListener(PasscodeSettingsFragment settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PasscodeSettingsFragment passcodeSettingsFragment;
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        // The cast assumes a Boolean, which a switch preference delivers; a null value has already
        // failed the check above.
        boolean booleanValue = ((Boolean) newValue).booleanValue();
        passcodeSettingsFragment = settings;
        // Returning false leaves the switch unchecked here; the fragment's onResume later sets it
        // from the stored flag.
        if (booleanValue) {
            Intent intent = new Intent(context, SetPasscodeActivity.class);
            passcodeSettingsFragment.startActivity(intent);
            return false;
        }
        Preference CHANGE_PASSCODE = passcodeSettingsFragment.changePasscodePref;
        if (CHANGE_PASSCODE != null) {
            CHANGE_PASSCODE.setEnabled(false);
        }
        Preference FINGERPRINT = passcodeSettingsFragment.fingerprintPref;
        if (FINGERPRINT != null) {
            FINGERPRINT.setEnabled(false);
        }
        Preference AUTO_LOCK = passcodeSettingsFragment.autoLockPref;
        if (AUTO_LOCK != null) {
            AUTO_LOCK.setEnabled(false);
        }

        // Returning true lets the switch store the off state.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        openSetup(preference);
        return true;
    }

    /**
     * The preference argument is not used; every call opens the same setup screen.
     */
    public void openSetup(Preference CHANGE_PASSCODE) {
        Intent intent = new Intent(context, SetPasscodeActivity.class);
        settings.startActivity(intent);
    }
}
