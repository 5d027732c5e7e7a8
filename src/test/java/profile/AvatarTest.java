/*
 * Drives deleting an avatar end to end. Two avatars are uploaded to the server before the app
 * signs in. The profile's avatar view then starts AvatarActivity for a result, and confirming the
 * edit button's dialog deletes the avatar shown. The viewer's result is handed back to the profile
 * with receiveResult. The server, the profile's view model and the UserSession owner must each end
 * with only the older avatar.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import app.util.UserSession;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.AvatarActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.google.gson.JsonArray;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The owner opens their avatars from their profile and deletes the one shown. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends OwnProfile {
    private static final String PHONE = "+989120000001";

    @Test
    public void theOwnerDeletesTheShownAvatar() throws Exception {
        stand.server.addUser(PHONE, "Nima", 2);
        String token = stand.signIn(PHONE);
        // Uploaded first and expected to survive, so the avatar the viewer shows and deletes is
        // the newer one.
        String older = stand.addAvatar(token, new byte[] {1, 2, 3});
        String newer = stand.addAvatar(token, new byte[] {4, 5, 6});
        OwnerUser owner = stand.signInApp(PHONE);
        ProfileOwnerActivity profile = openProfile(owner);
        // The avatar view is clicked only after the profile has loaded avatars; a click before
        // that would race the load.
        Stand.until(() -> profile.getViewModel().hasAvatars());

        profile.binding.avatarView.performClick();
        ShadowActivity.IntentForResult viewer = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(AvatarActivity.class.getName(), viewer.intent.getComponent().getClassName());
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class, viewer.intent).setup().get();
        // Both uploads reach the viewer, and the edit button the delete step needs is visible.
        assertEquals(2, activity.avatarAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.binding.editButton.getVisibility());

        activity.binding.editButton.performClick();
        // Confirms the deletion in the dialog the edit button opened; the item count then drops
        // from 2 to 1.
        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.until(() -> activity.avatarAdapter.getItemCount() == 1);
        activity.binding.closeButton.performClick();
        Stand.until(activity::isFinishing);
        // Passes the viewer's result code and data to the profile, as on a normal finish, so the
        // profile can refresh its owner.
        shadowOf(profile).receiveResult(viewer.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        JsonArray left = stand.call("GET", "user/ownerUser", token).getAsJsonArray("avatars");
        assertEquals(1, left.size());
        assertEquals(older, left.get(0).getAsString());
        Stand.until(() -> profile.getViewModel().getOwnerUser2().getAvatars().size() == 1);
        // The owner kept in UserSession changes too, not just the screen.
        assertEquals(Arrays.asList(older), UserSession.INSTANCE.getCurrentUser().getAvatars());
    }
}
