/*
 * Covers the code screen after a real pass through the login screen. The right code signs a known
 * user in, a wrong one is rejected and cleared, and a new code can be asked for only once the
 * countdown runs out. The server issues the codes and lastCode reads back the one it sent, so each
 * test types either the real code or a deliberately altered one.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.OtpActivity;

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
public class OtpTest {
    private static final String PHONE = "+989121234567";
    private final StandInServer server = new StandInServer();

    @Before
    public void start() {
        System.setProperty("pechpech.baseUrl", server.start(0));
        // Registered before each test, so the number already belongs to a user when the code is
        // checked.
        server.addUser(PHONE, "Nima", 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    private OtpActivity openAfterLogin() throws InterruptedException {
        // Robolectric only records the intent the login screen started, so the code screen is
        // built from it here. That way it gets the same extras, such as phoneNumber and
        // resendTime.
        Intent intent = LoginScreens.login("9121234567");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return otp;
    }

    @Test
    public void theRightCodeSignsAKnownUserIn() throws InterruptedException {
        OtpActivity otp = openAfterLogin();
        // No button is pressed: typing all the digits of the code is what submits it.
        LoginScreens.type(otp.binding.keyboard, server.lastCode(PHONE));

        Intent[] started = new Intent[1];
        LoginScreens.waitFor(() -> (started[0] = shadowOf(otp).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(PrefsHolder.prefs.getBoolean("loggedAccount", false));
        assertTrue(PrefsHolder.prefs.getBoolean("loggedChat", false));
        assertNotEquals("", PrefsHolder.prefs.getString("accessToken", ""));
        // The signed-in owner is read back from the local store under id 1.
        OwnerUser owner = StoreHolder.store.boxFor(OwnerUser.class).get(1L);
        assertEquals(PHONE, owner.getPhone());
    }

    @Test
    public void aWrongCodeIsClearedAndMarked() throws InterruptedException {
        OtpActivity otp = openAfterLogin();
        String code = server.lastCode(PHONE);
        // Changing only the first digit gives a code of the same length that cannot match. A code
        // starting with 1 gets 2 there, and any other first digit becomes 1.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        LoginScreens.type(otp.binding.keyboard, wrong);

        LoginScreens.waitFor(() -> otp.binding.errorText.getVisibility() == View.VISIBLE);
        assertEquals("", otp.binding.pinView.getText().toString());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertTrue(!PrefsHolder.prefs.getBoolean("loggedAccount", false));
    }

    @Test
    public void afterTheCountdownANewCodeIsSentAndTheCountdownRestarts() throws InterruptedException {
        // With thirty seconds set here, the restarted countdown should read 00:2x one second after
        // the new code is sent.
        server.setResendSeconds(30);
        OtpActivity otp = openAfterLogin();
        String first = server.lastCode(PHONE);
        otp.binding.resendText.performClick();
        // Too early: nothing is asked for.
        assertNull(otp.dialog);

        // Two clocks move. The server's moves through advanceClock and the main looper's drives
        // the on-screen countdown; 31 s is one second past the 30.
        server.advanceClock(31_000);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(otp.getString(chat.pechpech.R.string.did_not_receive_sms_otp_code_resend_now),
                otp.binding.resendText.getText().toString());
        otp.binding.resendText.performClick();

        LoginScreens.waitFor(() -> otp.dialog != null && otp.dialog.isShowing());
        // A code different from the first shows the server issued a new one.
        assertNotEquals(first, server.lastCode(PHONE));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The prefix check accepts any of 00:20 to 00:29, so it does not depend on exactly where
        // within the second the tick falls.
        assertTrue(otp.binding.resendText.getText().toString().startsWith("Send again in 00:2"));
    }
}
