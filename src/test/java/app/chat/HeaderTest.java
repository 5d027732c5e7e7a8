/*
 * Opens the chat with an extra true argument to openChatWith and taps the name in the header. The
 * next started activity must be ProfileActivity, with the other user's Contact as its contact
 * extra.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileActivity;

/** The header of a private chat: its name opens the profile, whose menu holds the chat's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HeaderTest extends TwoUserChat {

    @Test
    public void theNameInTheHeaderOpensTheProfile() throws Exception {
        JsonObject me = signIn("09120000093", "Arman");
        JsonObject sara = signIn("09120000094", "Sara");
        ChatActivity chat = openChatWith(me, sara, true);

        chat.binding.name.performClick();
        // Robolectric records activities started from the chat instead of showing them, and this
        // reads the next one recorded.
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        Contact shown = started.getParcelableExtra("contact");
        assertTrue(shown != null && uid(sara).equals(shown.getUid()));
    }
}
