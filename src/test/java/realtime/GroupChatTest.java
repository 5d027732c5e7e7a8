/*
 * Checks a group opened from the main screen's strip. Another user connects, joins the group and
 * posts a message before the app opens it, so that message must arrive as history. A second
 * message posted after opening must arrive live. openGroupFromStrip returns the Intent that the
 * strip started, and ChatActivity is built from it.
 */
package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.TwoUserChat;
import chat.pechpech.view.ChatActivity;
import stubserver.MainLists;

/** A group opened from the main screen's groups strip: its history loads and its messages come live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupChatTest extends TwoUserChat {

    @Test
    public void aGroupFromTheStripShowsItsHistoryAndNewMessages() throws Exception {
        JsonObject me = signIn("09120000085", "Arman");
        JsonObject sara = signIn("09120000086", "Sara");
        MainLists.of(server).addGroup("g-rt", "Tehran", 2);
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        // The join and the first message are emitted only after the other socket has connected.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        // Joined first so the earlier message is posted as a member of g-rt.
        other.emit("joinGroup", "g-rt");
        other.emit("groupMessage", group("m-g-1", "earlier in Tehran"));

        Intent next = openGroupFromStrip(me, "Tehran");
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();

        // The history comes (groupMessageList), and the room is joined: a new message shows.
        waitFor(() -> findText(chat.binding.messages, "earlier in Tehran") != null);
        // Sent after the history is on screen, so its arrival shows the live path rather than the
        // history.
        other.emit("groupMessage", group("m-g-2", "salam Tehran"));
        waitFor(() -> findText(chat.binding.messages, "salam Tehran") != null);
    }

    /**
     * Builds the groupMessage JSON for g-rt by concatenation; text is not escaped, so it must hold
     * no quotes or backslashes.
     */
    private static String group(String uid, String text) {
        return "{\"uid\":\"" + uid + "\",\"type\":0,\"text\":\"" + text + "\",\"receiverUid\":\"g-rt\","
                + "\"transfer\":1,\"delivery\":2,\"contactType\":2}";
    }
}
