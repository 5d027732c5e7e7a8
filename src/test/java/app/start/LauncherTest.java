/*
 * Checks the three routes LauncherActivity takes from the loggedAccount and loggedChat flags.
 * Neither flag leads to LoginActivity. The account flag alone leads to EditProfileActivity with
 * the isChangeName and ownerUser extras. Both flags lead to MainActivity. A StandInServer is
 * started before each test, with its base URL set as pechpech.baseUrl, and is stopped after it.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.PrefsHolder;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.LauncherActivity;
import chat.pechpech.view.LoginActivity;
import chat.pechpech.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** The launcher's three routes, by the account and chat login flags. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() {
        // The URL returned by start() is put in the system property before any activity is built.
        System.setProperty("pechpech.baseUrl", server.start(0));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFlagsPickLoginProfileSetupOrTheMainScreen() {
        assertEquals(LoginActivity.class.getName(), launch(false, false).getComponent().getClassName());

        Intent setup = launch(true, false);
        assertEquals(EditProfileActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(setup.getBooleanExtra("isChangeName", false));
        assertTrue(setup.hasExtra("ownerUser"));

        assertEquals(MainActivity.class.getName(), launch(true, true).getComponent().getClassName());
    }

    private static Intent launch(boolean account, boolean chat) {
        // Both flags are written on every call, so one case's values never carry over into the
        // next. commit() finishes writing before the launcher is built.
        PrefsHolder.prefs.edit().putBoolean("loggedAccount", account).putBoolean("loggedChat", chat).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes itself during setup; its route is read from the intent it started.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }
}
