/*
 * Checks both directions of a text in a private chat. A pvMessage that the other user's socket
 * emits must show in the open chat's list, and a text typed and sent from the chat must reach the
 * other socket with the right sender and receiver uids. Each test signs both users in and opens
 * the chat between them. It then waits on queues fed by the other socket, with a ten-second limit
 * on each poll.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import chat.pechpech.view.ChatActivity;

/**
 * The chat with another user, opened as the chat list opens it, with both users on the stand-in
 * server: the app's user through the app's own connection, the other through a socket.io client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatTextTest extends TwoUserChat {

    @Test
    public void aTextFromTheOtherUserShowsInTheChat() throws Exception {
        JsonObject me = signIn("09120000021", "Arman");
        JsonObject sara = signIn("09120000022", "Sara");
        ChatActivity chat = openChatWith(me, sara);

        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        // The test waits for the connect event before it emits, so the message goes out on an open
        // connection. A null here means no connection came within ten seconds.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        // The payload is JSON text addressed by receiverUid to the app's user, carrying type 0 and
        // the text.
        other.emit("pvMessage", "{\"uid\":\"m-sara-1\",\"type\":0,\"text\":\"salam Arman\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");

        waitFor(() -> findText(chat.binding.messages, "salam Arman") != null);
    }

    @Test
    public void aTextSentInTheChatReachesTheOtherUser() throws Exception {
        JsonObject me = signIn("09120000023", "Arman");
        JsonObject sara = signIn("09120000024", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        // The socket connects before the chat opens, so its queue is already collecting pvMessage
        // events when the send happens.
        other = connect(sara, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);

        chat.binding.input.setText("dorood Sara");
        // Tapping the action switcher while the input holds text sends it.
        tap(chat.binding.actionSwitcher);

        // The bubble shows at once, and the input is empty again.
        waitFor(() -> findText(chat.binding.messages, "dorood Sara") != null);
        // A length of 0 shows the input was emptied by the send.
        assertEquals(0, chat.binding.input.length());

        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", args);
        // The first argument of the received event is the message as JSON text.
        JsonObject message = JsonParser.parseString(args[0].toString()).getAsJsonObject();
        assertEquals("dorood Sara", message.get("text").getAsString());
        // The sender must be the app's user and the receiver the other user, so the message went
        // to the right chat.
        assertEquals(uid(me), message.get("senderUid").getAsString());
        assertEquals(uid(sara), message.get("receiverUid").getAsString());
    }
}
