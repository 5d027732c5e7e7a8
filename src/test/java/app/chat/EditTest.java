/*
 * Edits a sent text from its long-press menu. Choosing edit loads the text into the input, and
 * sending again must replace the bubble's text. The other socket must get a pvMessage with the
 * same uid, the new text and edited set to true. Then the reverse case runs: the other user sends
 * a message and re-sends its uid with edited set to true, and the chat must show only the new
 * text.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** Edit from the message menu changes the text on both sides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditTest extends TwoUserChat {

    @Test
    public void anEditChangesTheTextOnBothSides() throws Exception {
        JsonObject me = signIn("09120000051", "Arman");
        JsonObject sara = signIn("09120000052", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);
        send(chat, "see you at 5");
        Object[] sent = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", sent);
        String uid = json(sent[0]).get("uid").getAsString();

        longPress(chat, "see you at 5");
        choose(R.id.edit);
        // Choosing edit puts the old text into the input, so the tap below sends an edit and not a
        // new message.
        assertEquals("see you at 5", chat.binding.input.getText().toString());
        chat.binding.input.setText("see you at 6");
        tap(chat.binding.actionSwitcher);
        // Both conditions must hold together, so leaving the old bubble beside a new one fails the
        // wait.
        waitFor(() -> findText(chat.binding.messages, "see you at 6") != null
                && findText(chat.binding.messages, "see you at 5") == null);

        // The next pvMessage after the original is the edit.
        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no edit", args);
        JsonObject edit = json(args[0]);
        assertEquals(uid, edit.get("uid").getAsString());
        assertEquals("see you at 6", edit.get("text").getAsString());
        assertTrue(edit.get("edited").getAsBoolean());

        // The other user edits a message of theirs: the chat shows the new text.
        other.emit("pvMessage", "{\"uid\":\"m-sara-3\",\"type\":0,\"text\":\"ok\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "ok") != null);
        // The same uid as the message just shown, with a new text and edited set to true.
        other.emit("pvMessage", "{\"uid\":\"m-sara-3\",\"type\":0,\"text\":\"ok, 6 then\",\"edited\":true,\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "ok, 6 then") != null
                && findText(chat.binding.messages, "ok") == null);
    }
}
