package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import chat.pechpech.view.ChatActivity;

/** The mic held down records a voice message; its release uploads it and sends it to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VoiceMessageTest extends ChatStand {

    @Test
    public void aHeldRecordingIsUploadedAndSentOnRelease() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject me = signIn("09120000071", "Arman");
        JsonObject sara = signIn("09120000072", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);

        View mic = chat.binding.actionSwitcher;
        int[] at = new int[2];
        mic.getLocationOnScreen(at);
        float x = at[0] + mic.getWidth() / 2f;
        float y = at[1] + mic.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Held past the long press: the voice bar takes the input's place and records.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> chat.getRecorderView() != null);
        // Robolectric's recorder writes no sound: the test speaks into the file it records to.
        java.lang.reflect.Field output = app.widget.ChatInputView.class.getDeclaredField("file");
        output.setAccessible(true);
        File recording = (File) output.get(chat.getRecorderView());
        byte[] voice = new byte[6000];
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 31);
        Files.write(recording.toPath(), voice);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        long up = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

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
