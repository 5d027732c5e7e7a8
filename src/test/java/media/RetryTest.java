/*
 * Sends a voice message while the server is down, then sends it again through a retry. The user's
 * socket is dropped and the stub server stopped before 6000 bytes are recorded, and the test waits
 * for the last message to be FAILED. The server then restarts on the same port, and MainActivity
 * is opened so the app reconnects. The test taps the failed bubble and accepts the dialog. Sara
 * connects only afterwards, so the server's undelivered count and her queue show a type 4 message
 * with the recorded bytes.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.viewmodel.ChatViewModel2;
import app.messaging.MessageDispatcher;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;

/** A voice message whose upload failed shows failed; a tap offers to send it again, which uploads and sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RetryTest extends ChatStand {

    @Test
    public void aFailedUploadIsSentAgainFromItsBubble() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject me = signIn("09120000081", "Arman");
        JsonObject sara = signIn("09120000082", "Sara");
        ChatActivity chat = openChatWith(me, sara);

        // The server is out of reach while the voice message goes.
        waitFor(() -> server.isConnected(uid(me)));
        // The client is awaited as disconnected before the server stops, so the recording that
        // follows finds no connection.
        server.drop(uid(me));
        waitFor(() -> !MessageDispatcher.socket.connected());
        // The port is read before the stop, so start(port) brings the server back at the address
        // base still names.
        int port = URI.create(base).getPort();
        server.stop();
        byte[] voice = new byte[6000];
        // i * 7 as a byte varies with position; for example, i = 40 gives 280, stored as 24, so a
        // shifted upload fails the array comparison.
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 7);
        speak(chat, voice);
        waitFor(() -> lastMessage(chat) != null && lastMessage(chat).getDelivery() == ChatViewModel2.FAILED);

        server.start(port);
        // Back on the main screen, the connection returns.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.isConnected(uid(me)));
        layout(chat.binding.messages);
        int last = chat.messageAdapter.getItemCount() - 1;
        chat.binding.messages.findViewHolderForAdapterPosition(last).itemView.performClick();
        AlertDialog retry = (AlertDialog) chat.alertDialog;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server took it for the other user, who gets it on connecting.
        waitFor(() -> server.undelivered(uid(sara)) == 1);
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, received);
        Object[] args = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("the other user got no voice message", args);
        JsonObject message = json(args[0]);
        assertEquals(4, message.get("type").getAsInt());
        assertArrayEquals(voice, download(message.get("mediaPath").getAsString()));
        // The failed bubble gave way to the one sent.
        waitFor(() -> lastMessage(chat).getDelivery() != ChatViewModel2.FAILED);
    }

    /**
     * Returns null on an empty adapter, so the waits can poll before any message exists; otherwise
     * it returns the row at count - 1.
     */
    private static Message lastMessage(ChatActivity chat) {
        int count = chat.messageAdapter.getItemCount();
        return count == 0 ? null : chat.messageAdapter.getMessage(count - 1);
    }
}
