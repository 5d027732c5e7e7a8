/*
 * Drives the passcode lock from a stored PIN through wrong entries, a lockout and an unlock. The
 * PIN goes into PrefsHolder.prefs, while the enable and fingerprint switches go into the default
 * shared preferences. The app is then marked as foregrounded before the host resumes, and the lock
 * is found as an AppSettingsHolder under the tag "PasscodeDialogFragment". Codes are typed key by
 * key through enter(). After each step the test checks the keyboard and lockout views, along with
 * the wrong-count and waiting flags in PrefsHolder.prefs.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.callbacks.AppSettingsHolder;
import app.util.PrefsHolder;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import session.ForegroundTracker;

@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {

    /** A screen of the app, as the main screen reports its start. */
    public static class Host extends AppCompatActivity {
    }

    @Test
    public void theLockRefusesAWrongPinLocksOutAfterTheLimitAndOpensOnTheRightOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The passcode as the set-passcode screen stores it.
        PrefsHolder.prefs.edit().putString("passcode", "2580").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_passcode_enable", true)
                .putBoolean("pref_fingerprint", false)
                .apply();

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).create().start();
        // Called after start and before resume; the assertion below expects the lock fragment to
        // exist once resume and the looper have run.
        ForegroundTracker.onForeground();
        controller.resume();
        ShadowLooper.idleMainLooper();
        AppSettingsHolder lock = (AppSettingsHolder) controller.get().getSupportFragmentManager()
                .findFragmentByTag("PasscodeDialogFragment");
        assertNotNull("the app starts locked", lock);

        enter(lock, "1111");
        assertTrue(lock.isAdded());
        // An empty dots container shows that the wrong four-digit entry was cleared rather than
        // kept.
        assertEquals(0, lock.binding.dotsContainer.getChildCount());
        assertEquals(1, PrefsHolder.prefs.getInt("passcodeWrongCodeCount", 0));
        assertEquals(View.VISIBLE, lock.binding.keyboardView.getVisibility());

        // Starting at 2 counts the first wrong code, so exactly MAX_WRONG_CODES wrong codes are
        // entered in all. For example, a limit of 5 adds four more here.
        for (int i = 2; i <= AppSettingsHolder.MAX_WRONG_CODES; i++) {
            enter(lock, "0000");
        }
        assertEquals(View.INVISIBLE, lock.binding.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, lock.binding.lockoutText.getVisibility());
        assertTrue(PrefsHolder.prefs.getBoolean("passcodeIsWaiting", false));
        // While locked out even the right code does not open.
        enter(lock, "2580");
        assertTrue(lock.isAdded());

        // Moves the clock a second past LOCKOUT_MILLIS so that the lockout's delayed end runs.
        ShadowLooper.idleMainLooper(AppSettingsHolder.LOCKOUT_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, lock.binding.keyboardView.getVisibility());
        assertFalse(PrefsHolder.prefs.getBoolean("passcodeIsWaiting", true));

        enter(lock, "2580");
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("PasscodeDialogFragment"));
        // A correct code resets the count to 0. The -1 default tells a reset count apart from a
        // missing key.
        assertEquals(0, PrefsHolder.prefs.getInt("passcodeWrongCodeCount", -1));
    }

    /**
     * Maps each character to a key by digit - '0', so "2580" clicks keys[2], keys[5], keys[8] and
     * keys[0]. Only the digits 0 to 9 are valid. Idling one second afterwards runs any delayed
     * handling of the finished code.
     */
    private static void enter(AppSettingsHolder lock, String code) {
        for (char digit : code.toCharArray()) {
            lock.binding.keys[digit - '0'].performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
