/*
 * Feeds the chat a type 6 message from Sara whose mediaPath is files/clip.mp4, clicks the last
 * bubble of that type and builds the VideoActivity the chat started. It checks that both the uri
 * extra and the player's current item equal base followed by that path, and that the toolbar shows
 * the sender's name.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.VideoActivity;

/** A video bubble from the other user opens the player on the video, named by its sender. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoPlayerTest extends ChatStand {

    @Test
    public void aTappedVideoPlaysInThePlayer() throws Exception {
        JsonObject me = signIn("09120000111", "Arman");
        JsonObject sara = signIn("09120000112", "Sara");
        ChatActivity chat = openChatWith(me, sara);
        // Nothing is uploaded for this path; the player's item is compared only by its URI.
        receive(sara, me, "\"uid\":\"m-sara-v\",\"type\":6,\"mediaPath\":\"files/clip.mp4\",\"text\":\"\",\"mediaAspectRatio\":1.5");
        lastBubble(chat, 6).itemView.performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        VideoActivity viewer = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
        assertEquals(base + "files/clip.mp4", opened.getStringExtra("uri"));
        assertEquals("Sara", viewer.binding.toolbar.getTitle().toString());
        assertEquals(base + "files/clip.mp4", viewer.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
