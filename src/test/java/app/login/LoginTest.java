/*
 * Drives the login screen against a StandInServer that is started fresh for each test. A malformed
 * number is refused on the spot, a valid one is sent and opens the code screen, and the terms link
 * points at a page the same server serves. Each test builds its own LoginActivity, then checks
 * what it started, what it showed and what it left in the shared preferences.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.util.PrefsHolder;
import chat.pechpech.view.LoginActivity;
import chat.pechpech.view.OtpActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StandInServer server = new StandInServer();
    private String baseUrl;

    @Before
    public void start() {
        // The server's base URL goes into the pechpech.baseUrl property before any activity is
        // built. The terms test below shows the app forming its links from it.
        baseUrl = server.start(0);
        System.setProperty("pechpech.baseUrl", baseUrl);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anInvalidNumberIsMarkedForThreeSecondsAndNotSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginScreens.type(login.binding.keyboard, "12345");
        login.binding.nextButton.performClick();
        // Runs the main-thread work the click posted, so the checks see its effects.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, login.binding.errorText.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(PrefsHolder.prefs.getStringSet("loginPhoneHistory", new HashSet<>()).isEmpty());
        // Moving the main looper's clock three seconds runs the delayed hide. The mark ends
        // INVISIBLE, so it keeps its space rather than going GONE.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, login.binding.errorText.getVisibility());
    }

    @Test
    public void aValidNumberGetsACodeAndOpensTheCodeScreen() throws InterruptedException {
        Intent otp = LoginScreens.login("9121234567");

        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // The ten typed digits come back with the +98 prefix, while the phone history keeps them
        // exactly as typed.
        assertEquals("+989121234567", otp.getStringExtra("phoneNumber"));
        assertEquals(60, otp.getExtras().get("resendTime"));
        assertEquals(true, otp.getExtras().get("isNewOtp"));
        // A non-null code shows that the server really received the request for this number.
        assertNotNull(server.lastCode("+989121234567"));
        // Offered again as a suggestion next time.
        assertTrue(PrefsHolder.prefs.getStringSet("loginPhoneHistory", new HashSet<>()).contains("9121234567"));
    }

    @Test
    public void theTermsLinkOpensThePrivacyPageThatTheServerServes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.termsText.performClick();

        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(baseUrl + "del_privacy.html", page.getDataString());
        // Fetching the page proves the server serves the linked path, not only that the URL is
        // well formed.
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        assertEquals(200, connection.getResponseCode());
    }
}
