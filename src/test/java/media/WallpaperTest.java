package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.callbacks.MediaPickerFragment;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.CropPhotoActivity;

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

        waitFor(() -> chat.binding.moreButton.getVisibility() == View.VISIBLE);
        chat.binding.moreButton.performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("ThemeBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("ThemeBottomSheet");
        RecyclerView themes = sheet.getDialog().findViewById(chat.binding.messages.getId());
        // Light, then the newest photo of the gallery.
        waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        layout(themes);
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();

        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment") != null);
        MediaPickerFragment picker = (MediaPickerFragment) chat.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment");
        RecyclerView grid = picker.getBinding().recyclerView;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
        layout(cropper.getWindow().getDecorView());
        waitFor(() -> ((com.canhub.cropper.CropImageView) cropper.binding.cropView).getImageUri() != null);
        ((View) cropper.binding.doneButton).performClick();
        waitFor(cropper::isFinishing);
        shadowOf(chat).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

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
