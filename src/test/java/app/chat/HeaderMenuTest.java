package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileActivity;

/** The header of a private chat: its menu mutes and clears the chat, its name opens the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HeaderMenuTest extends TwoUserChat {

    @Test
    public void theMenuMutesAndClearsAndTheNameOpensTheProfile() throws Exception {
        JsonObject me = signIn("09120000093", "Arman");
        JsonObject sara = signIn("09120000094", "Sara");
        ChatActivity chat = openChatWith(me, sara, true);
        send(chat, "to be cleared");
        waitFor(() -> storedMessages() > 0);

        assertEquals(View.VISIBLE, chat.binding.moreButton.getVisibility());
        chat.binding.moreButton.performClick();
        ShadowLooper.idleMainLooper();
        choose(R.id.block_contact);
        waitFor(() -> stored(uid(sara)).getMuted());

        chat.binding.moreButton.performClick();
        ShadowLooper.idleMainLooper();
        choose(R.id.clearHistory);
        waitFor(() -> findText(chat.binding.messages, "to be cleared") == null);
        assertEquals(0, storedMessages());

        chat.binding.name.performClick();
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        Contact shown = started.getParcelableExtra("contact");
        assertTrue(shown != null && uid(sara).equals(shown.getUid()));
    }

    private static Contact stored(String uid) {
        return StoreHolder.store.boxFor(Contact.class).query(Contact_.uid.equal(uid)).build().findFirst();
    }

    private static long storedMessages() {
        return StoreHolder.store.boxFor(Message.class).count();
    }
}
