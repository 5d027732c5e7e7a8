/*
 * Grants RECORD_AUDIO, connects Sara with a queue for what her socket receives, and records 6000
 * bytes through speak in the chat with her. The first message she gets within 20 seconds must have
 * type 4 and be from the signed-in user. Downloading its mediaPath must return exactly the
 * recorded bytes. Finally, the recorder view must be gone.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import chat.pechpech.view.ChatActivity;

/** The mic held down records a voice message; its release uploads it and sends it to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VoiceMessageTest extends ChatStand {

    @Test
    public void aHeldRecordingIsUploadedAndSentOnRelease() throws Exception {
        // Granted before any sign-in or chat, so the permission is already held when the mic is
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject me = signIn("09120000071", "Arman");
        JsonObject sara = signIn("09120000072", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        // Sara connects before the recording, so the message reaches her socket directly and lands
        // in the queue.
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);

        byte[] voice = new byte[6000];
        // i * 31 as a byte varies with position; for example, i = 9 gives 279, stored as 23, so a
        // truncated or reordered upload fails assertArrayEquals.
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 31);
        speak(chat, voice);

        Object[] args = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("the other user got no voice message", args);
        JsonObject message = json(args[0]);
        assertEquals(4, message.get("type").getAsInt());
        assertEquals(uid(me), message.get("senderUid").getAsString());
        assertArrayEquals(voice, download(message.get("mediaPath").getAsString()));
        // The voice bar is gone and the input is back.
        waitFor(() -> chat.getRecorderView() == null);
    }
}
