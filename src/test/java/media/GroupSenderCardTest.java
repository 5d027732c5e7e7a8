/*
 * Signs in a user, adds a group named General to the stub server's lists, opens its chat from the
 * strip and waits until the first row has type 52. It then lays out the message list, checks that
 * row 0 shows the group's name, clicks it, and builds the activity the chat started, asserting
 * that it is the group profile showing the same name and the bio.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileGroupActivity;
import stubserver.MainLists;

/** The group's card at the top of its chat opens the group's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupSenderCardTest extends ChatStand {

    @Test
    public void theGroupsCardOpensItsProfile() throws Exception {
        JsonObject me = signIn("09120000131", "Arman");
        MainLists.of(server).addGroup("g-general", "General", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, openGroupFromStrip(me, "General")).setup().get();
        // The count is tested first, so getMessage(0) is only read once the adapter holds a row.
        waitFor(() -> chat.messageAdapter.getItemCount() > 0 && chat.messageAdapter.getMessage(0).getType() == 52);
        // Without a layout pass the list has no bound holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(chat.binding.messages);
        assertEquals("General", String.valueOf(((android.widget.TextView) chat.binding.messages
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText()));
        chat.binding.messages.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileGroupActivity.class.getName(), opened.getComponent().getClassName());
        ProfileGroupActivity profile = Robolectric.buildActivity(ProfileGroupActivity.class, opened).setup().get();
        // The profile's name is waited for rather than asserted at once; the bio is checked only
        // after the name shows.
        waitFor(() -> "General".contentEquals(profile.binding.nameText.getText()));
        assertEquals("Everyone's room", String.valueOf(profile.binding.bioText.getText()));
    }
}
