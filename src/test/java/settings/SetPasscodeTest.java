/*
 * Turns the passcode on from settings when no passcode is stored. The switch stays off and the
 * set-passcode activity starts instead. That activity is built from the captured intent; the first
 * page's number pad takes four digits and the pager moves to the second page. There, a different
 * code shows the error, saves nothing and keeps the activity open. The matching code saves it,
 * turns the switch preference on, shows the toast and finishes.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.callbacks.PasscodeFragment;
import app.callbacks.PasscodeSettingsFragment;
import app.callbacks.PinFragment;
import app.callbacks.SettingsFragment;
import app.util.PrefsHolder;
import chat.pechpech.view.SetPasscodeActivity;
import chat.pechpech.view.SettingsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A passcode set from the passcode settings: four digits, then the same four again. */
@RunWith(RobolectricTestRunner.class)
public class SetPasscodeTest {

    @Test
    public void aRepeatedCodeIsSavedAndTurnsThePasscodeOnAndAMismatchShowsTheError() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.tapRow((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("main"), "pref_passcode");
        PasscodeSettingsFragment passcodeSettings = (PasscodeSettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(chat.pechpech.R.id.main);
        Screens.tapRow(passcodeSettings, "pref_passcode_enable");
        // The intent the switch started is kept so the set-passcode activity below is built from
        // it with the same extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertFalse("the switch waits for a passcode", passcodeSettings.passcodeEnablePref.isChecked());

        SetPasscodeActivity activity = Robolectric.buildActivity(SetPasscodeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The pages are looked up by the tags the pager gives its fragments, "f0" for the first
        // page and "f1" for the second.
        PinFragment first = (PinFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        Screens.type(first.binding.tmp_keyboard, "1397");
        // Advancing the clock by 200 ms lets the delayed move to the second page run before the
        // pager's current item is checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, activity.passcodeBinding.viewPager.getCurrentItem());

        PasscodeFragment again = (PasscodeFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        // 1398 differs from the first code only in its last digit, which is enough to take the
        // mismatch path.
        Screens.type(again.binding.view1, "1398");
        assertEquals(View.VISIBLE, again.binding.getErrorText().getVisibility());
        assertFalse(PrefsHolder.prefs.contains("passcode"));
        assertFalse(activity.isFinishing());

        // Clears the wrong code from the pin field so the second attempt starts from an empty
        // field.
        again.binding.getPinView().getText().clear();
        Screens.type(again.binding.view1, "1397");
        assertEquals("1397", PrefsHolder.prefs.getString("passcode", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_passcode_enable", false));
        assertEquals(activity.getString(chat.pechpech.R.string.passcodeSet), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
