/*
 * Drives a video send from an open chat through the app's background upload. pickVideo writes a 64
 * KiB file with a fixed byte pattern into the cache directory and hands it to the chat as a picked
 * gallery item. untilDone repeatedly idles the main looper and reports a validated internet
 * network to every registered network callback, since the upload waits for a network. The first
 * test takes the pvMessage that reaches the other socket and downloads its mediaPath, which must
 * return the same bytes. The second targets a uid the server does not have and waits for a
 * notification showing item_deleted.
 */
package realtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.chat.TwoUserChat;
import chat.pechpech.R;
import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.view.ChatActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A video picked in the chat is uploaded by the background worker, then sent to the other user; a refused upload is told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoUploadTest extends TwoUserChat {

    @Test
    public void aPickedVideoIsUploadedThenSentToTheOtherUser() throws Exception {
        JsonObject me = signIn("09120000091", "Arman");
        JsonObject sara = signIn("09120000092", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        // One socket listens for both connect and pvMessage, each event going into its own queue.
        other = connect(sara, "connect", connected, "pvMessage", received);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        ChatActivity chat = openChatWith(me, sara, false);
        waitFor(() -> server.isConnected(uid(me)));

        // The bytes are kept for a byte-for-byte comparison with the later download.
        byte[] bytes = pickVideo(chat);

        // The worker runs once the device has its network.
        untilDone(() -> !received.isEmpty());
        Object[] args = received.poll();
        assertNotNull("no message reached the other user", args);
        JsonObject sent = json(args[0]);
        // The sent message must carry type 6 together with a mediaPath.
        assertEquals(6, sent.get("type").getAsInt());
        String path = sent.get("mediaPath").getAsString();
        // mediaPath is relative to base, and the download is made without an Authorization header.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + path).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }

    @Test
    public void anUploadTheServerRefusesIsToldInANotification() throws Exception {
        JsonObject me = signIn("09120000093", "Arman");
        // A contact whose account the server no longer has.
        JsonObject gone = JsonParser.parseString("{\"user\":{\"uid\":\"gone-user\",\"name\":\"Gone\"}}").getAsJsonObject();
        // Only user.uid and user.name are given, under the same user key the signed-in accounts
        // have; the server holds no such account.
        ChatActivity chat = openChatWith(me, gone, false);
        waitFor(() -> server.isConnected(uid(me)));

        pickVideo(chat);
        NotificationManager manager = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        String error = chat.getString(R.string.item_deleted);
        // Matching is on EXTRA_TEXT. String.valueOf turns a missing text into "null", which never
        // equals the expected string.
        untilDone(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> error.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    /** A video of 64 KiB picked in the chat; its bytes. */
    private static byte[] pickVideo(ChatActivity chat) throws Exception {
        // The same file name is written on every call, so each pick replaces the previous clip.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[64 * 1024];
        // Each byte is i * 31 cast to a byte, which keeps the low 8 bits: for i = 9 the value 279
        // is stored as 23. The varied pattern means a blank or truncated download fails the
        // comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(video.toPath(), bytes);
        // The file goes to onMediaPicked as a one-element list, the way a gallery pick arrives.
        chat.onMediaPicked(List.of(new MediaGallery(0, video.getAbsolutePath(), "Camera", 1, 1_700_000_000L, 5000L, true, null)));
        return bytes;
    }

    /** Tells the work's network callbacks the device is online until done holds (30 s at most). */
    private static void untilDone(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30 s of wall-clock time from this call.
        long end = System.currentTimeMillis() + 30_000;
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Capabilities with INTERNET and VALIDATED are set on the active network, so queries of
        // the connectivity manager also report it online.
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        long told = 0;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // The device's network, as the system tells the callbacks that wait for it.
            if (System.currentTimeMillis() - told > 1000) {
                told = System.currentTimeMillis();
                // The callback list is read again on each telling, so callbacks registered after
                // an earlier pass are also reached.
                for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                    callback.onAvailable(connectivity.getActiveNetwork());
                    callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), internet);
                }
            }
            // The 50 ms pause gives background threads time to run between looper idles.
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a result that arrived during the
        // last pause still passes.
        assertTrue("the work did not finish within 30 s", done.getAsBoolean());
    }
}
