/*
 * Writes a 400 by 300 JPEG, holds it in Gallery, adds Nima to the stub server, signs in through
 * both the API and the app, and opens the owner's profile. A click on the avatar icon opens
 * MediaPickerFragment. Once its grid has two cells, cell 1 is clicked, which starts
 * CropPhotoActivity for a result. The cropper's done button finishes it, and its result is handed
 * back. The avatar must then appear once each in the view model, the server's ownerUser answer and
 * the session.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaPickerFragment;
import app.util.UserSession;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.CropPhotoActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.google.gson.JsonArray;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import media.Gallery;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The owner picks a picture from the gallery, crops it, and it becomes their first avatar. */
@RunWith(RobolectricTestRunner.class)
public class AddAvatarTest extends OwnProfile {
    private static final String PHONE = "+989120000001";

    @Test
    public void aPickedAndCroppedPictureBecomesTheFirstAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.hold(picture, "Camera");
        stand.server.addUser(PHONE, "Nima", 2);
        String token = stand.signIn(PHONE);
        OwnerUser owner = stand.signInApp(PHONE);
        ProfileOwnerActivity profile = openProfile(owner);
        // Only the start of the text is compared, so anything shown after the name does not fail
        // the wait.
        Stand.until(() -> String.valueOf(profile.binding.nameText.getText()).startsWith("Nima"));

        profile.binding.iconView.performClick();
        Stand.until(() -> profile.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment") != null);
        MediaPickerFragment picker = (MediaPickerFragment) profile.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment");
        RecyclerView grid = picker.getBinding().recyclerView;
        // The wait also ensures the adapter is set and filled before the layout, so cell 1 has a
        // holder to click.
        Stand.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        Stand.layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
        // The decor view is laid out first; the wait then lasts until the crop view has taken the
        // picked picture's URI.
        Stand.layout(cropper.getWindow().getDecorView());
        Stand.until(() -> ((com.canhub.cropper.CropImageView) cropper.binding.cropView).getImageUri() != null);
        ((android.view.View) cropper.binding.doneButton).performClick();
        Stand.until(cropper::isFinishing);
        // The cropper's result does not reach the profile by itself in Robolectric, so it is
        // passed on explicitly.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Stand.until(() -> profile.getViewModel().getOwnerUser2().getAvatars().size() == 1);
        // The server's copy is read with the API token from stand.signIn, so the check does not
        // depend on the app's own state.
        JsonArray avatars = stand.call("GET", "user/ownerUser", token).getAsJsonArray("avatars");
        assertEquals(1, avatars.size());
        assertEquals(avatars.get(0).getAsString(), profile.getViewModel().getOwnerUser2().getAvatars().get(0));
        assertEquals(1, UserSession.INSTANCE.getCurrentUser().getAvatars().size());
    }
}
