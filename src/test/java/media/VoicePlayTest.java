/*
 * Uploads 5000 patterned bytes as Sara, then feeds the chat a type 4 message pointing at them with
 * a duration of 3000. The test waits until the bubble's status icon is visible and takes the
 * cached file's path from the player's state. It checks that the file's bytes match the upload,
 * then clicks the icon and checks that the player's current item is that file.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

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
        // i * 17 as a byte changes with position, so reading back the wrong or a partial file
        // fails the comparison.
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 17);
        String path = upload(sara, me, voice);
        ChatActivity chat = openChatWith(me, sara);
        receive(sara, me, "\"uid\":\"m-sara-a\",\"type\":4,\"mediaPath\":\"" + path + "\",\"duration\":3000");
        AudioMessageViewHolder bubble = (AudioMessageViewHolder) lastBubble(chat, 4);
        // The play button shows once the audio is in the cache.
        waitFor(() -> bubble.getStatusIcon().getVisibility() == View.VISIBLE);
        // state holds the URI of the cached copy; its path is turned back into a File to read the
        // bytes.
        File cached = new File(Uri.parse(bubble.audioPlayer.state).getPath());
        assertArrayEquals(voice, Files.readAllBytes(cached.toPath()));

        bubble.getStatusIcon().performClick();
        assertEquals(Uri.fromFile(cached), bubble.audioPlayer.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }
}
