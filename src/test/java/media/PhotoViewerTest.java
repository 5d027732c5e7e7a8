/*
 * Uploads three bytes from Sara to the signed-in user, opens their chat and feeds in a type 2
 * message whose mediaPath is the returned path. A click on the last bubble of that type must start
 * PhotoActivity. The test builds it from the started intent and checks that the uri extra is base
 * followed by the path and that the toolbar title is the sender's name.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.PhotoActivity;

/** A photo bubble from the other user opens the full-screen viewer with the photo and its owner's name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotoViewerTest extends ChatStand {

    @Test
    public void aTappedPhotoOpensInTheViewer() throws Exception {
        JsonObject me = signIn("09120000101", "Arman");
        JsonObject sara = signIn("09120000102", "Sara");
        // The bytes need not form a real image: the assertions below read only the path string,
        // never the picture.
        String path = upload(sara, me, new byte[] {1, 2, 3});
        ChatActivity chat = openChatWith(me, sara);
        receive(sara, me, "\"uid\":\"m-sara-p\",\"type\":2,\"mediaPath\":\"" + path + "\",\"mediaAspectRatio\":1.5");
        lastBubble(chat, 2).itemView.performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), opened.getComponent().getClassName());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, opened).setup().get();
        // The extra joins base and the relative path directly, so base must end where the path
        // begins.
        assertEquals(base + path, opened.getStringExtra("uri"));
        assertEquals("Sara", ((MaterialToolbar) viewer.binding.toolbar).getTitle().toString());
    }
}
