package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import app.messaging.MessageDispatcher;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Message_;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;

/** A message written while the connection is lost goes out when it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OutboxTest extends TwoUserChat {

    @Test
    public void aMessageWrittenOfflineIsSentOnReconnect() throws Exception {
        JsonObject me = signIn("09120000083", "Arman");
        JsonObject sara = signIn("09120000084", "Sara");
        ChatActivity chat = openChatWith(me, sara, true);
        // The drop below only tests the outbox if the socket was up first.
        waitFor(() -> server.isConnected(uid(me)));

        server.drop(uid(me));
        // This waits on the client's socket, not just the server's drop, so the send cannot race
        // the disconnect and go out directly.
        waitFor(() -> !MessageDispatcher.socket.connected());
        send(chat, "written offline");
        // The row is found by its text in the local store; findFirst gives null if the send stored
        // nothing, which fails the next line.
        Message written = StoreHolder.store.boxFor(Message.class).query(Message_.text.equal("written offline")).build().findFirst();
        assertEquals(2, written.getDelivery());

        // Back on the main screen, the connection returns.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The listener connects only after the main screen is built, so whatever lands in this
        // queue was sent by the reconnecting client.
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "pvMessage", received);
        waitFor(() -> !received.isEmpty());
        Object[] args = received.poll();
        assertNotNull("the message did not go out on reconnect", args);
        assertEquals("written offline", json(args[0]).get("text").getAsString());
        // The server took it: one tick.
        waitFor(() -> StoreHolder.store.boxFor(Message.class).get(written.getId()).getDelivery() == 4);
    }
}
