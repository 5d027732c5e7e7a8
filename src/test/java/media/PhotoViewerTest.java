package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.JsonObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
        ChatActivity chat = openChatWith(me, sara);
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        other.emit("pvMessage", "{\"uid\":\"m-sara-p\",\"type\":2,\"mediaPath\":\"files/sea.jpg\",\"mediaAspectRatio\":1.5,"
                + "\"receiverUid\":\"" + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> chat.messageAdapter.getItemCount() > 0 && chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1) != null
                && chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1).getType() == 2);
        layout(chat.binding.messages);
        chat.binding.messages.findViewHolderForAdapterPosition(chat.messageAdapter.getItemCount() - 1).itemView.performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), opened.getComponent().getClassName());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, opened).setup().get();
        assertEquals(base + "files/sea.jpg", opened.getStringExtra("uri"));
        assertEquals("Sara", ((MaterialToolbar) viewer.binding.toolbar).getTitle().toString());
    }
}
