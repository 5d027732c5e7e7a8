/*
 * Opens the other user's profile and picks report_user from its menu. It then checks that the
 * server lists the app's user as the only reporter of the other user, and that the user_reported
 * toast shows.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import chat.pechpech.R;
import chat.pechpech.view.ProfileActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserLists;

/** Reporting a user from the menu of the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private TwoUsers users;

    @Before
    public void start() throws Exception {
        users = new TwoUsers();
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theProfileMenusReportReachesTheServer() {
        ProfileActivity profile = users.openOthersProfile();

        // clickMenuItem runs the activity's menu handler directly, with no menu on screen.
        Shadows.shadowOf(profile).clickMenuItem(R.id.report_user);
        UserLists lists = UserLists.of(users.server);
        waitFor(() -> !lists.reportersOf(TwoUsers.OTHER).isEmpty());
        // Exactly one reporter, the app's user, so one tap sends one report.
        assertEquals(List.of(uid(users.me)), lists.reportersOf(TwoUsers.OTHER));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling.
        waitFor(() -> profile.getString(R.string.user_reported).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
