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

import app.chat.bubble.TypingMessageHolder;
import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

/** Typing in the input tells the other user; the other user's typing shows in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TypingTest extends TwoUserChat {

    @Test
    public void typingIsToldBothWays() throws Exception {
        JsonObject me = signIn("09120000071", "Arman");
        JsonObject sara = signIn("09120000072", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        BlockingQueue<Object[]> typing = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected, "typing", typing);
        // Sara is in the chat list, as the chats it opens are.
        ChatActivity chat = openChatWith(me, sara, true);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));

        chat.binding.input.setText("h");
        Object[] args = typing.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user heard of no typing", args);
        assertEquals(uid(me), args[0]);

        other.emit("typing", uid(me));
        waitFor(() -> {
            for (int i = 0; i < chat.binding.messages.getChildCount(); i++) {
                if (chat.binding.messages.getChildViewHolder(chat.binding.messages.getChildAt(i)) instanceof TypingMessageHolder) return true;
            }
            return false;
        });
        // The header says so in place of the bio.
        waitFor(() -> chat.getString(R.string.chat_typing).contentEquals(chat.binding.bio.getText()));
    }
}
