/*
 * Replies to a received message from its long-press menu, then sends a text. The other socket must
 * get that text with the replyUid and replyText of the message it answers. Counts of "which one"
 * show where the replied message appears. There are two on screen right after choosing reply.
 * After the send there must be two in the list and two on the whole screen.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

/** Reply from the message menu: the preview goes with the sent message to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ReplyTest extends TwoUserChat {

    @Test
    public void aReplyChosenFromTheMenuGoesWithTheRepliedMessage() throws Exception {
        JsonObject me = signIn("09120000041", "Arman");
        JsonObject sara = signIn("09120000042", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);
        // The test waits for the connection before the other user emits, so its pvMessage is not
        // sent before the socket is up.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        other.emit("pvMessage", "{\"uid\":\"m-sara-2\",\"type\":0,\"text\":\"which one\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "which one") != null);

        longPress(chat, "which one");
        choose(R.id.reply);
        // The reply box above the input shows the message too.
        assertEquals(2, count(chat.binding.getRoot(), "which one"));

        send(chat, "the blue one");
        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", args);
        JsonObject message = json(args[0]);
        assertEquals("the blue one", message.get("text").getAsString());
        // The reply names the answered message by the uid its sender gave it, and carries that
        // message's text as well.
        assertEquals("m-sara-2", message.get("replyUid").getAsString());
        assertEquals("which one", message.get("replyText").getAsString());
        // The box is gone; the sent bubble quotes the message it answers.
        waitFor(() -> count(chat.binding.messages, "which one") == 2 && count(chat.binding.getRoot(), "which one") == 2);
    }
}
