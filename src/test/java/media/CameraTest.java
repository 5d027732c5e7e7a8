/*
 * Checks that the camera tile in the chat's media sheet starts CameraActivity for the chosen
 * contact. A small JPEG is held in Gallery under "Camera", so the sheet's grid holds the camera
 * tile plus one item. openMediaSheet waits for exactly those two items. CAMERA is granted, two
 * users sign in and the chat is opened. The tile's button is then tapped, and the intent started
 * for a result is checked for its target and contactUid. Finally, CameraActivity is built from
 * that intent and its capture, flash and facing controls must be visible.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.callbacks.MediaPickerFragment;
import chat.pechpech.R;
import chat.pechpech.view.CameraActivity;
import chat.pechpech.view.ChatActivity;

/**
 * The camera tile of the chat's media sheet opens the camera with its controls. The test device
 * has no camera: the preview stays empty and nothing is taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CameraTest extends ChatStand {

    @Test
    public void theCameraTileOpensTheCamera() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        // A 40x30 RGB image is written as JPEG to the app's cache directory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.hold(picture, "Camera");
        // Granted on the shadow application before the chat opens, so the camera permission check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JsonObject me = signIn("09120000161", "Arman");
        JsonObject sara = signIn("09120000162", "Sara");
        ChatActivity chat = openChatWith(me, sara);

        MediaPickerFragment picker = openMediaSheet(chat);
        RecyclerView grid = picker.getBinding().recyclerView;
        // Position 0 is the camera tile. The view holder exists only because openMediaSheet laid
        // the grid out.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cameraImageButton).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The expected uid comes from the user object in the other user's sign-in response.
        assertEquals(sara.getAsJsonObject("user").get("uid").getAsString(), camera.intent.getStringExtra("contactUid"));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        assertEquals(View.VISIBLE, activity.binding.captureButton.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.flashSwitcher.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.facingSwitcher.getVisibility());
    }
}
