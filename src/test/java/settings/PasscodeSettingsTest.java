/*
 * Drives the passcode settings screen when a passcode is already stored and its switch is on.
 * Opening the screen raises the lock dialog, and typing the stored digits on its keys dismisses
 * it. After that, the change row starts the set-passcode activity and tapping the switch turns the
 * passcode off. The stored code lives in the app's own prefs holder, while the switch and
 * fingerprint flags live in the default shared preferences, with fingerprint off.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import app.callbacks.AppSettingsHolder;
import app.callbacks.PasscodeSettingsFragment;
import app.callbacks.SettingsFragment;
import app.util.PrefsHolder;
import chat.pechpech.R;
import chat.pechpech.view.SetPasscodeActivity;
import chat.pechpech.view.SettingsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The passcode settings with a passcode on: they ask for it, then change it or turn it off. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSettingsTest {

    @Test
    public void withThePasscodeOnTheScreenAsksForItThenChangesOrTurnsItOff() {
        // The code is written before the settings activity is built, so it is already in place
        // when the screen opens.
        PrefsHolder.prefs.edit().putString("passcode", "4826").apply();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(settings);
        defaults.edit().putBoolean("pref_passcode_enable", true).putBoolean("pref_fingerprint", false).apply();
        // Runs the main-thread work queued by setup before the first tap.
        ShadowLooper.idleMainLooper();

        Screens.tapRow((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("main"), "pref_passcode");
        PasscodeSettingsFragment fragment = (PasscodeSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.main);
        AppSettingsHolder lock = (AppSettingsHolder) settings.getSupportFragmentManager().findFragmentByTag("PasscodeDialogFragment");
        // The keys array is indexed by digit value, so for '4' the index is '4' - '0', which is 4,
        // and keys[4] is clicked.
        for (char digit : "4826".toCharArray()) {
            lock.binding.keys[digit - '0'].performClick();
        }
        // Moves the paused main looper's clock on by one second so that work posted with a delay
        // after the last digit runs before the dialog is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("PasscodeDialogFragment"));
        assertTrue(fragment.passcodeEnablePref.isChecked());
        assertTrue(fragment.changePasscodePref.isEnabled());

        Screens.tapRow(fragment, "pref_change_passcode");
        // The change row opens another activity, so the test reads the next intent the settings
        // activity started instead of looking for a fragment.
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPasscodeActivity.class.getName(), change.getComponent().getClassName());

        Screens.tapRow(fragment, "pref_passcode_enable");
        // With the passcode off, the checks that follow expect the change and auto-lock rows to be
        // disabled too.
        assertFalse(fragment.passcodeEnablePref.isChecked());
        assertFalse(defaults.getBoolean("pref_passcode_enable", true));
        assertFalse(fragment.changePasscodePref.isEnabled());
        assertFalse(fragment.autoLockPref.isEnabled());
    }
}
