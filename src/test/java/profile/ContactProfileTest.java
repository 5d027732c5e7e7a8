/*
 * Opens another user's profile from a Contact extra that holds just a uid and name, then waits for
 * the name loaded from the server and likes the user. The like must show on the screen's counter.
 * It must also be counted on the server, which the test checks by signing in as the liked user and
 * reading their own profile.
 */
package profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.photo.binding.PhotoViewBinding;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.view.ProfileActivity;
import chat.pechpech.view.component.like.LikeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another user's profile, opened as the chat header and the chat rows open it, and liked. */
@RunWith(RobolectricTestRunner.class)
public class ContactProfileTest {
    private final Stand stand = new Stand();
    private ActivityController<ProfileActivity> controller;

    @After
    public void stop() {
        // controller is null only when the test failed before building the activity; the activity
        // is torn down before the server stops.
        if (controller != null) controller.pause().stop().destroy();
        stand.stop();
    }

    @Test
    public void aLikeCountsOnTheScreenAndOnTheServer() throws Exception {
        stand.server.addUser("+989120000001", "Nima", 2);
        String otherUid = stand.server.addUser("+989120000002", "Parisa", 1);
        stand.signInApp("+989120000001");
        Contact contact = new Contact();
        contact.setUid(otherUid);
        contact.setName("Parisa");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("contact", contact);
        controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity activity = controller.get();
        PhotoViewBinding stats = activity.binding.statsBlock;
        LikeButton like = stats.likeButton;

        Stand.until(() -> String.valueOf(activity.binding.nameText.getText()).startsWith("Parisa"));
        // Opening the profile gives a view count of 1, and no like exists yet.
        assertEquals("1", String.valueOf(stats.viewsText.getText()));
        assertEquals("0", String.valueOf(like.countText.getText()));

        like.heart.performClick();
        // The counter goes from 0 to 1 after the heart is clicked.
        Stand.until(() -> "1".contentEquals(like.countText.getText()));
        String other = stand.signIn("+989120000002");
        // With isOwner=true and the liked user's own token, the reply carries that user's likes
        // total.
        assertEquals(1, stand.call("GET", "user/profile?isOwner=true", other).getAsJsonObject("user").get("likes").getAsInt());
    }
}
