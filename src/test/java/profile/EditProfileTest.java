/*
 * Walks the owner through editing their name. The server's editName flag is set on the user before
 * the app signs in. The profile's action button starts EditProfileActivity for a result, the name
 * field is changed and confirmed, and the result is passed back to the profile. The new name must
 * then appear on the profile screen, on the server and in the UserSession owner.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.util.UserSession;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The owner edits their name from their profile; the server and the stored owner keep it. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends OwnProfile {
    private static final String PHONE = "+989120000001";

    @Test
    public void aNewNameIsSavedAndReadBack() throws Exception {
        String token = stand.register(PHONE, "{\"name\":\"Sara\",\"gender\":2,\"age\":30,\"cityId\":5,"
                + "\"cityName\":\"Karaj\",\"stateId\":3,\"stateName\":\"Alborz\"}");
        // Set before signInApp, so the owner fetched at sign-in already has it.
        stand.server.setUserField(PHONE, "editName", true);
        OwnerUser owner = stand.signInApp(PHONE);
        ProfileOwnerActivity profile = openProfile(owner);
        Stand.until(() -> String.valueOf(profile.binding.nameText.getText()).startsWith("Sara"));

        profile.binding.actionButton.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, edit.intent).setup().get();
        activity.binding.nameText.requestFocus();
        activity.binding.nameText.setText("Nava");
        // The flow is driven with two confirm clicks before the activity is expected to finish.
        activity.binding.confirmButton.performClick();
        activity.binding.confirmButton.performClick();
        Stand.until(activity::isFinishing);

        // Delivers the editor's result code and data to the profile; the profile's refresh waited
        // on below follows from this.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Waits for the profile to show the new name after it has received the result.
        Stand.until(() -> String.valueOf(profile.binding.nameText.getText()).startsWith("Nava"));
        assertEquals("Nava", stand.call("GET", "user/ownerUser", token).get("name").getAsString());
        // The stored session owner holds the new name as well as the server.
        assertEquals("Nava", UserSession.INSTANCE.getCurrentUser().getName());
    }
}
