/*
 * Checks that a registered owner can change both name and bio from the profile. Clicking the name
 * text starts ChangeNameActivity, and its save sends both values and then starts MainActivity. The
 * test reads the owner back from the server. It also reads the name and bio history sets from the
 * app's preferences, each expected to hold only the new value.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.PrefsHolder;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.ChangeNameActivity;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The owner's name on their profile opens the change of name and bio; both are saved and kept in the histories. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameAndBioTest extends OwnProfile {
    private static final String PHONE = "+989120000041";

    @Test
    public void aNewNameAndBioAreSaved() throws Exception {
        // Registered with a full body so the profile has a known name to wait on.
        String token = stand.register(PHONE, "{\"name\":\"Sara\",\"gender\":2,\"age\":30,\"cityId\":5,"
                + "\"cityName\":\"Karaj\",\"stateId\":3,\"stateName\":\"Alborz\"}");
        OwnerUser owner = stand.signInApp(PHONE);
        ProfileOwnerActivity profile = openProfile(owner);
        // startsWith lets the name text carry more than the bare name.
        Stand.until(() -> String.valueOf(profile.binding.nameText.getText()).startsWith("Sara"));

        profile.binding.nameText.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeNameActivity.class.getName(), next.getComponent().getClassName());
        ChangeNameActivity activity = Robolectric.buildActivity(ChangeNameActivity.class, next).setup().get();
        activity.binding.nameInput.setText("Nava");
        activity.binding.bioInput.setText("Hello there");
        activity.binding.saveButton.performClick();
        // The save ends later than the click, so the test polls until MainActivity has been
        // started rather than asserting at once.
        Stand.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject saved = stand.call("GET", "user/ownerUser", token);
        assertEquals("Nava", saved.get("name").getAsString());
        assertEquals("Hello there", saved.get("bio").getAsString());
        // Each history is a set of one entry, so the name given at registration is not in it.
        assertEquals(Collections.singleton("Nava"), PrefsHolder.prefs.getStringSet("nameHistory", null));
        assertEquals(Collections.singleton("Hello there"), PrefsHolder.prefs.getStringSet("bioHistory", null));
    }
}
