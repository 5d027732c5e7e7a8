package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callbacks.MediaPickerFragment;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;

/** A photo chosen as the chat's wallpaper is uploaded, kept for the contact and sent to them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WallpaperTest extends ChatStand {

    @Test
    public void aPhotoBecomesTheChatsWallpaper() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "forest.jpg");
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.hold(picture, "Camera");
        JsonObject me = signIn("09120000151", "Arman");
        JsonObject sara = signIn("09120000152", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);

        // Light, then the newest photo of the gallery.
        chooseTheme(chat, 2, 1);

        MediaPickerFragment picker = mediaSheet(chat, "MediaPickerFragment");
        picker.getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        cropPhoto(chat);

        // The other user gets the theme with the uploaded photo; the chat keeps it for them.
        // The upload hands its result to the main thread: the test waits with it running.
        waitFor(() -> !received.isEmpty());
        Object[] args = received.poll();
        JsonObject message = json(args[0]);
        assertEquals(64, message.get("type").getAsInt());
        String path = json(message.get("text").getAsString()).get("bgDark").getAsString();
        assertNotNull("the wallpaper is not served as a picture", ImageIO.read(new ByteArrayInputStream(download(path))));
        waitFor(() -> {
            List<Theme> kept = StoreHolder.store.boxFor(Theme.class).getAll();
            return kept.size() == 1 && kept.get(0).getContactUid().equals(uid(sara)) && kept.get(0).getBgDark().equals(path);
        });
    }
}
