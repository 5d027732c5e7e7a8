/*
 * Writes 4096 zero bytes as clip.mp4 and holds them in Gallery, which lists .mp4 files among the
 * videos. After the chat's owner is allowed private videos, the test clicks grid cell 1 in the
 * media sheet and then the first card. This must start VideoEditorActivity for a result, with its
 * player on the file. The editor's send button finishes it, and its result is handed back to the
 * chat. The test then waits for a type 6 row whose text is the file's URI.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.callbacks.MediaPickerFragment;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.VideoEditorActivity;

/** A video picked through the chat's attach button opens in the editor, whose send button sends it in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VideoEditorTest extends ChatStand {

    @Test
    public void aPickedVideoIsEditedThenSent() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The content is never decoded by the assertions, which compare only the file's path and
        // URI.
        Files.write(video.toPath(), new byte[4096]);
        Gallery.hold(video, "Camera");
        JsonObject me = signIn("09120000141", "Arman");
        JsonObject sara = signIn("09120000142", "Sara");
        ChatActivity chat = openChatWith(me, sara);
        // The owner may send videos in private chats.
        waitFor(() -> chat.messageAdapter.owner != null);
        // The flag is set only after owner is loaded, since before that the adapter has no owner
        // object to change.
        chat.messageAdapter.owner.setPvVideo(true);

        MediaPickerFragment picker = openMediaSheet(chat);
        RecyclerView grid = picker.getBinding().recyclerView;
        // With one file held the grid has two cells, as AddAvatarTest waits for, and the held file
        // sits at position 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> picker.getUploadHelper() != null && picker.getUploadHelper().cardOne.getVisibility() == View.VISIBLE);
        picker.getUploadHelper().cardOne.performClick();

        ShadowActivity.IntentForResult edit = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(VideoEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, edit.intent).setup().get();
        assertEquals(video.getAbsolutePath(), editor.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        ((View) editor.binding.fab).performClick();
        waitFor(editor::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so receiveResult
        // hands the editor's code and intent to the chat.
        shadowOf(chat).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The chat shows the video, on its way.
        waitFor(() -> {
            Message last = chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1);
            // The row's text holds the local file URI, not a server path, so the video is matched
            // before any upload result.
            return last != null && last.getType() == 6 && Uri.fromFile(video).toString().equals(last.getText());
        });
    }
}
