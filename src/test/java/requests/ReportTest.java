package requests;

import static org.junit.Assert.assertEquals;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import android.content.Intent;

import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ProfileActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        User sara = new User();
        sara.setUid(uid(users.other));
        sara.setName("Sara");
        // As ProfileLauncher opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        intent.putExtra("contact", new Contact(sara));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();

        Shadows.shadowOf(profile).clickMenuItem(R.id.report_user);
        UserLists lists = UserLists.of(users.server);
        waitFor(() -> !lists.reportersOf(TwoUsers.OTHER).isEmpty());
        assertEquals(List.of(uid(users.me)), lists.reportersOf(TwoUsers.OTHER));
        waitFor(() -> profile.getString(R.string.user_reported).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
