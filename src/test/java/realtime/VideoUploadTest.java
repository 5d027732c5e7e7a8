package realtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.TwoUserChat;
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

/** A video picked in the chat is uploaded by the background worker, then sent to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoUploadTest extends TwoUserChat {

    @Test
    public void aPickedVideoIsUploadedThenSentToTheOtherUser() throws Exception {
        JsonObject me = signIn("09120000091", "Arman");
        JsonObject sara = signIn("09120000092", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected, "pvMessage", received);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        ChatActivity chat = openChatWith(me, sara, false);
        waitFor(() -> server.isConnected(uid(me)));

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[64 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(video.toPath(), bytes);
        chat.onMediaPicked(List.of(new MediaGallery(0, video.getAbsolutePath(), "Camera", 1, 1_700_000_000L, 5000L, true, null)));

        JsonObject sent = null;
        long end = System.currentTimeMillis() + 30_000;
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        long told = 0;
        while (sent == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // The device's network, as the system tells the callbacks that wait for it.
            if (System.currentTimeMillis() - told > 1000) {
                told = System.currentTimeMillis();
                for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                    callback.onAvailable(connectivity.getActiveNetwork());
                    callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), internet);
                }
            }
            Object[] args = received.poll(50, TimeUnit.MILLISECONDS);
            if (args != null) sent = json(args[0]);
        }
        assertNotNull("no message reached the other user", sent);
        assertEquals(6, sent.get("type").getAsInt());
        String path = sent.get("mediaPath").getAsString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + path).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
    }
}
