/*
 * Checks logout from the owner's profile. A Contact is put in the local store, then the logout
 * menu item is clicked and its dialog confirmed. LoginActivity must then start, the stored
 * contacts must be gone and both logged flags must be false. The server must also answer 400 to
 * the old access token.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.LoginActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging out from the own profile ends on the login screen with the local chats gone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends OwnProfile {
    private static final String PHONE = "+989120000001";

    @Test
    public void logOutWipesTheStoreAndOpensLogin() throws Exception {
        stand.server.addUser(PHONE, "Nima", 2);
        OwnerUser owner = stand.signInApp(PHONE);
        // Token saved by signInApp, kept to show that it stops working after logout.
        String token = PrefsHolder.prefs.getString("accessToken", "");
        Contact chat = new Contact();
        chat.setUid("u-1");
        chat.setName("Sara");
        // A stored chat whose removal shows the store was wiped.
        StoreHolder.store.boxFor(Contact.class).put(chat);
        ProfileOwnerActivity activity = openProfile(owner);
        Stand.until(() -> String.valueOf(activity.binding.nameText.getText()).startsWith("Nima"));

        shadowOf(activity).clickMenuItem(R.id.logout);
        ((AlertDialog) activity.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, StoreHolder.store.boxFor(Contact.class).count());
        // Defaults of true make a missing key fail too, so each flag must actually be written as
        // false.
        assertFalse(PrefsHolder.prefs.getBoolean("loggedAccount", true));
        assertFalse(PrefsHolder.prefs.getBoolean("loggedChat", true));
        // The server answers 400 once that token is logged out.
        assertEquals(400, stand.status("GET", "user/ownerUser", token));
    }
}
