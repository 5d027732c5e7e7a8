/*
 * Checks the group profile a group chat's header opens. Two other users connect over sockets: one
 * posts in the general group, and the other joins a different group. The member list should
 * therefore hold the writer and the signed-in user but not the third user. The app opens the group
 * from the main screen's strip and waits for its history. Clicking the chat name then starts
 * ProfileGroupActivity, whose name, bio, size and online list are checked. The extra socket is
 * closed in finally.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chat.TwoUserChat;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileGroupActivity;

import com.google.gson.JsonObject;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.MainLists;

/**
 * The group chat's header opens the group's profile: its name, bio, size and members (those who
 * joined or wrote in it, not those of another group).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupProfileTest extends TwoUserChat {

    @Test
    public void theGroupChatsHeaderOpensTheGroupsProfile() throws Exception {
        JsonObject me = signIn("09120000051", "Arman");
        JsonObject sara = signIn("09120000052", "Sara");
        JsonObject reza = signIn("09120000053", "Reza");
        // Receives one entry per connect event, so two polls show that both sockets connected.
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        Socket third = connect(reza, "connect", connected);
        try {
            assertNotNull(connected.poll(10, TimeUnit.SECONDS));
            assertNotNull(connected.poll(10, TimeUnit.SECONDS));
            other.emit("groupMessage", "{\"uid\":\"m-1\",\"type\":0,\"text\":\"salam\",\"receiverUid\":\"g-general\","
                    + "\"transfer\":1,\"delivery\":2,\"contactType\":2}");
            // Membership of another group must not put this user in the general group's list.
            third.emit("joinGroup", "g-music");
            MainLists.of(server).addGroup("g-general", "General", 0);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, openGroupFromStrip(me, "General")).setup().get();
            // The history came over the app's socket, after its joinGroup.
            waitFor(() -> findText(chat.binding.messages, "salam") != null);

            chat.binding.name.performClick();
            Intent next = shadowOf(chat).getNextStartedActivity();
            assertEquals(ProfileGroupActivity.class.getName(), next.getComponent().getClassName());
            ProfileGroupActivity activity = Robolectric.buildActivity(ProfileGroupActivity.class, next).setup().get();
            // The header and the member list may fill at different times, so both are polled
            // together.
            waitFor(() -> "General".contentEquals(activity.binding.nameText.getText())
                    && activity.onlineListAdapter.getItemCount() == 2);
            // The test never sends this bio; it comes from the server's data for the group.
            assertEquals("Everyone's room", String.valueOf(activity.binding.bioText.getText()));
            assertEquals("2", String.valueOf(activity.binding.sizeText.getText()));
            List<String> members = new ArrayList<>();
            // Rows are cast to User, so the list is expected to hold only User rows here.
            for (Object item : activity.onlineListAdapter.getCurrentList()) members.add(((User) item).getName());
            // The writer comes first, then the app's own user.
            assertEquals(List.of("Sara", "Arman"), members);
        } finally {
            // Closes the extra socket even when an assertion above fails.
            third.close();
        }
    }
}
