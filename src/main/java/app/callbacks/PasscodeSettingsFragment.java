/*
 * Builds the passcode settings screen from a preference resource and keeps four of its entries in
 * fields so the listeners and lifecycle callbacks can toggle them. On creation it wires the switch
 * and the change-passcode entry to PasscodePreferenceListener and the auto-lock list to its own
 * listener. If the switch is already on, it first shows the passcode dialog. Each resume re-reads
 * the stored flag and makes the switch and the other three entries match it.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import chat.pechpech.view.SettingsActivity;

import com.google.android.material.textview.MaterialTextView;

import app.preferences.ListPreferenceChangeListener;

import kotlin.jvm.internal.Intrinsics;

import layouts.LanguageTagHolder;

import preferences.PreferenceNames;
import androidx.preference.PreferenceFragmentCompat;

import app.util.PrefsHolder;

public final class PasscodeSettingsFragment extends PreferenceFragmentCompat {
    /**
     * These fields stay null if the resource lacks the key, so every use is null-checked.
     */
    public Preference changePasscodePref;
    public Preference fingerprintPref;
    public Preference autoLockPref;
    public SwitchPreferenceCompat passcodeEnablePref;

    @Override
    public final void onResume() {
        super.onResume();
        // The host must be SettingsActivity with its binding set; otherwise the cast or the
        // uninitialized-property exception stops the screen.
        LanguageTagHolder languageTagHolder = ((SettingsActivity) requireActivity()).settingsBinding;
        MaterialTextView title;
        if (languageTagHolder != null) {
            (title = (MaterialTextView) languageTagHolder.title).setText(2131952143);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Context context;
        // The flag is read from the default shared preferences file, so a change saved there while
        // another screen was open shows up on return; a missing key counts as off.
        boolean isPasscodeEnable = (context = requireContext()).getSharedPreferences(PreferenceNames.defaultSharedPreferencesName(context), 0).getBoolean("pref_passcode_enable", false);
        // On and off apply the same state to all four entries: checked plus enabled, or unchecked
        // plus disabled.
        if (isPasscodeEnable) {
            TwoStatePreference passcodeEnablePref = this.passcodeEnablePref;
            if (passcodeEnablePref != null) {
                passcodeEnablePref.setChecked(true);
            }

            Preference changePasscodePref = this.changePasscodePref;
            if (changePasscodePref != null) {
                changePasscodePref.setEnabled(true);
            }

            Preference fingerprintPref = this.fingerprintPref;
            if (fingerprintPref != null) {
                fingerprintPref.setEnabled(true);
            }

            Preference autoLockPref = this.autoLockPref;
            if (autoLockPref != null) {
                autoLockPref.setEnabled(true);
            }
            return;
        }

        TwoStatePreference passcodeEnablePref = this.passcodeEnablePref;
        if (passcodeEnablePref != null) {
            passcodeEnablePref.setChecked(false);
        }

        Preference changePasscodePref = this.changePasscodePref;
        if (changePasscodePref != null) {
            changePasscodePref.setEnabled(false);
        }

        Preference fingerprintPref = this.fingerprintPref;
        if (fingerprintPref != null) {
            fingerprintPref.setEnabled(false);
        }

        Preference autoLockPref = this.autoLockPref;
        if (autoLockPref != null) {
            autoLockPref.setEnabled(false);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The preferences must be inflated before findPreference can return them below.
        setPreferencesFromResource(2132148229, rootKey);

        Context context = requireContext();

        this.passcodeEnablePref = (SwitchPreferenceCompat) findPreference("pref_passcode_enable");
        this.changePasscodePref = findPreference("pref_change_passcode");
        this.fingerprintPref = findPreference("pref_fingerprint");
        this.autoLockPref = findPreference("pref_auto_lock");

        // Despite its name, this string ends up holding the stored passcode passed to the dialog,
        // and it stays empty when none is read.
        String autolockText = "";
        Preference AUTO_LOCK = this.autoLockPref;
        if (AUTO_LOCK != null) {
            // A non-list preference under that key gets an empty summary.
            AUTO_LOCK.setSummary(AUTO_LOCK instanceof ListPreference ? ((ListPreference) AUTO_LOCK).getEntry() : "");
        }

        SwitchPreferenceCompat passcodeEnablePref = this.passcodeEnablePref;
        if (passcodeEnablePref != null) {
            passcodeEnablePref.setOnPreferenceChangeListener(new PasscodePreferenceListener(this, context));
        }

        Preference changePasscodePref = this.changePasscodePref;
        if (changePasscodePref != null) {
            changePasscodePref.setOnPreferenceClickListener(new PasscodePreferenceListener(this, context));
        }

        Preference autoLockPref = this.autoLockPref;
        if (autoLockPref != null) {
            autoLockPref.setOnPreferenceChangeListener(new ListPreferenceChangeListener(6));
        }

        // With the passcode on, the passcode dialog is shown before the settings can be used
        TwoStatePreference passcodeEnablePreference;
        if ((passcodeEnablePreference = passcodeEnablePref) != null && passcodeEnablePreference.isChecked()) {
            String pin;
            // Reading the passcode needs PrefsHolder.prefs to be set beforehand; if it is not, an
            // uninitialized-property exception is thrown instead of the dialog showing.
            boolean fingerprint = (SharedPreferences) PrefsHolder.prefs != null;
            if (fingerprint) {
                // With no stored passcode, the dialog receives 0000.
                pin = PrefsHolder.prefs.getString("passcode", "0000");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            if (pin != null) {
                autolockText = pin;
            }

            // Fingerprint use defaults to on when it was never set.
            fingerprint = context.getSharedPreferences(PreferenceNames.defaultSharedPreferencesName(context), 0).getBoolean("pref_fingerprint", true);
            androidx.fragment.app.FragmentActivity supportFragmentManager = requireActivity();
            AppSettingsHolder appSettingsHolder = new AppSettingsHolder();
            Bundle bundle = new Bundle();
            bundle.putString("appPin", autolockText);
            bundle.putBoolean("isFingerprintEnabled", fingerprint);
            appSettingsHolder.setArguments(bundle);

            // The dialog reads its PIN and fingerprint switch from the arguments bundle under the
            // keys appPin and isFingerprintEnabled.
            appSettingsHolder.show(supportFragmentManager.getSupportFragmentManager(), "PasscodeDialogFragment");
        }
    }
}
