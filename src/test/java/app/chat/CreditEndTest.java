/*
 * Sets the other user's pvLock field to 1 on the server before the chat opens, then sends a text
 * from a user without credit. The send must be refused in every place the test can see. The credit
 * products sheet opens, the bubble leaves the list and no Message with that text stays in the
 * local store. Nothing reaches the other socket, and the server holds nothing undelivered for the
 * other user.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.StoreHolder;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;

/** A message to someone who locked private chats, from a user without credit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CreditEndTest extends TwoUserChat {

    @Test
    public void aMessageRefusedForCreditGoesAndTheStoreOpens() throws Exception {
        JsonObject me = signIn("09120000091", "Arman");
        JsonObject sara = signIn("09120000092", "Sara");
        server.setUserField("09120000092", "pvLock", 1);
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);

        chat.binding.input.setText("salam Sara");
        tap(chat.binding.actionSwitcher);

        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("CreditProductsBottomSheet") != null);
        // The bubble is waited out rather than asserted absent, since a sent text shows in the
        // list at once before the refusal comes back.
        waitFor(() -> findText(chat.binding.messages, "salam Sara") == null);
        assertEquals(0, StoreHolder.store.boxFor(Message.class).getAll().stream()
                .filter(m -> "salam Sara".equals(m.getText())).count());
        // Only one second is waited here: a null is the expected result, and a poll that stays
        // empty always runs its full timeout.
        assertNull("the message reached the other user", received.poll(1, TimeUnit.SECONDS));
        assertEquals(0, server.undelivered(uid(sara)));
    }
}
