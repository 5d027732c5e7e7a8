package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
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
import org.robolectric.annotation.Config;

import app.chat.bubble.AudioMessageViewHolder;
import chat.pechpech.view.ChatActivity;

/** A voice message from the other user is fetched into the cache, and its play button plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VoicePlayTest extends ChatStand {

    @Test
    public void aVoiceMessageIsFetchedAndPlayed() throws Exception {
        JsonObject me = signIn("09120000121", "Arman");
        JsonObject sara = signIn("09120000122", "Sara");
        byte[] voice = new byte[5000];
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 17);
        String path = upload(sara, me, voice);
        ChatActivity chat = openChatWith(me, sara);
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        other.emit("pvMessage", "{\"uid\":\"m-sara-a\",\"type\":4,\"mediaPath\":\"" + path + "\",\"duration\":3000,"
                + "\"receiverUid\":\"" + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> chat.messageAdapter.getItemCount() > 0 && chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1) != null
                && chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1).getType() == 4);
        layout(chat.binding.messages);
        AudioMessageViewHolder bubble = (AudioMessageViewHolder) chat.binding.messages
                .findViewHolderForAdapterPosition(chat.messageAdapter.getItemCount() - 1);
        // The play button shows once the audio is in the cache.
        waitFor(() -> bubble.getStatusIcon().getVisibility() == View.VISIBLE);
        File cached = new File(Uri.parse(bubble.audioPlayer.state).getPath());
        assertArrayEquals(voice, Files.readAllBytes(cached.toPath()));

        bubble.getStatusIcon().performClick();
        assertEquals(Uri.fromFile(cached), bubble.audioPlayer.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }
}
