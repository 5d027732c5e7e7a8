/*
 * Checks a private message received while only MainActivity is open. The app signs in and its
 * socket connects, and the sender is noted as someone the receiver already wrote to. The sender's
 * socket then emits pvMessage. The message must be counted as one unread on the sender's chat list
 * row and stored locally under its uid. It must also be confirmed, leaving nothing undelivered on
 * the server for the receiver, and shown as exactly one notification with its text.
 */
package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.TwoUserChat;
import app.chat.bubble.BaseItemAdapter;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Message_;
import chat.pechpech.view.MainActivity;

/** A private message that comes while the main screen is open (no chat open). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class IncomingMessageTest extends TwoUserChat {

    @Test
    public void aMessageIsStoredCountedUnreadConfirmedAndNotified() throws Exception {
        JsonObject me = signIn("09120000081", "Arman");
        JsonObject sara = signIn("09120000082", "Sara");
        MainActivity main = openMain(me);
        // Waits for the app's own socket, so the message reaches a connected receiver.
        waitFor(() -> server.isConnected(uid(me)));
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        // Arman wrote to Sara before, so her message is no request.
        stubserver.UserLists.of(server).noteWritten(uid(me), uid(sara));
        other = connect(sara, "connect", connected);
        // The sender's socket must be connected before it emits.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));

        other.emit("pvMessage", "{\"uid\":\"m-rt-1\",\"type\":0,\"text\":\"salam Arman\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");

        // The chat list shows Sara with one unread message.
        waitFor(() -> {
            // The list mixes row kinds, so only a Contact row with the sender's uid is checked;
            // until that row appears, the wait goes on.
            for (Object row : ((BaseItemAdapter) main.binding.chatList.getAdapter()).getCurrentList()) {
                if (row instanceof Contact && uid(sara).equals(((Contact) row).getUid())) return ((Contact) row).getNotifCount() == 1;
            }
            return false;
        });
        // findFirst gives null if the message was not stored, which then fails the next line.
        Message stored = StoreHolder.store.boxFor(Message.class).query(Message_.uid.equal("m-rt-1")).build().findFirst();
        assertEquals("salam Arman", stored.getText());
        // Confirmed: the server keeps nothing more to deliver.
        waitFor(() -> server.undelivered(uid(me)) == 0);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager keeps each notification that was posted, so they can be
        // read back here.
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification, for the single message.
        assertEquals(1, shown.size());
        assertEquals("salam Arman", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    private MainActivity openMain(JsonObject me) {
        signedIn(me);
        // POST_NOTIFICATIONS is granted before the activity starts, so the app is allowed to post
        // a notification where the platform asks for that permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
