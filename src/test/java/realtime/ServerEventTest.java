/*
 * Covers what the server pushes into an open chat. One test closes the contact's socket and waits
 * for the header's online status to change from empty to text ending in "ago". Another has the
 * server post a system notice that must appear among the messages. The third opens a group from
 * the main screen's strip and uses the server's groupMembers endpoint, through members, to see the
 * member count go from one to zero once the chat activity is destroyed.
 */
package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.TwoUserChat;
import chat.pechpech.view.ChatActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.MainLists;

/** What the server tells an open chat: the contact's last online time, its notices; leaving a group's room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ServerEventTest extends TwoUserChat {

    @Test
    public void theHeaderTellsWhenTheContactLeft() throws Exception {
        JsonObject me = signIn("09120000096", "Arman");
        JsonObject sara = signIn("09120000097", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        // The contact connects before the chat opens, so the header starts with it online and an
        // empty status.
        other = connect(sara, "connect", connected);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        ChatActivity chat = openChatWith(me, sara, true);
        waitFor(() -> server.isConnected(uid(me)));
        // The empty status is the baseline that the later check needs to see change.
        assertEquals("", chat.binding.onlineStatus.getText().toString());

        // Sara goes offline: the server tells her last online time (onlineTime).
        other.close();
        waitFor(() -> chat.binding.onlineStatus.getText().toString().endsWith("ago"));
    }

    @Test
    public void aNoticeOfTheServerShowsInTheChat() throws Exception {
        JsonObject me = signIn("09120000098", "Arman");
        JsonObject sara = signIn("09120000099", "Sara");
        ChatActivity chat = openChatWith(me, sara, true);
        waitFor(() -> server.isConnected(uid(me)));

        // The notice is addressed by the first user's phone number and the contact's uid, so it
        // belongs in this open chat.
        server.systemMessage("09120000098", uid(sara), "Be kind to each other");
        waitFor(() -> findText(chat.binding.messages, "Be kind to each other") != null);
    }

    @Test
    public void aClosedGroupChatLeavesTheGroupsRoom() throws Exception {
        JsonObject me = signIn("09120000100", "Arman");
        MainLists.of(server).addGroup("g-leave", "Tabriz", 2);
        // The chat is built from the intent that the strip click started, so it opens this group.
        Intent next = openGroupFromStrip(me, "Tabriz");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next).setup();
        // Joining shows on the server as exactly one member in the group's list.
        waitFor(() -> members(me).size() == 1);

        // finish alone does not run teardown in Robolectric. The controller is driven through
        // pause, stop and destroy, and only after that must the count reach zero.
        chat.get().finish();
        chat.pause().stop().destroy();
        waitFor(() -> members(me).size() == 0);
    }

    /** The group's members as the server lists them (user/groupMembers). */
    private JsonArray members(JsonObject me) {
        // The group id goes in the uid parameter with an empty search, and the user's access token
        // goes in the Authorization header.
        Request request = new Request.Builder().url(base + "user/groupMembers?uid=g-leave&search=")
                .header("Authorization", me.get("accessToken").getAsString()).build();
        // try-with-resources closes the response. An IOException is rethrown as an AssertionError,
        // so a failed poll shows up as a test failure.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
