package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callbacks.MediaPickerFragment;
import app.chat.bubble.BaseMessageViewHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import filter.ImageFilter;

/** A photo picked through the chat's attach button, cropped, uploaded and sent to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SendPhotoTest extends ChatStand {

    private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
    private JsonObject me;

    @After
    public void noLabels() {
        ImageFilter.setLabeler(bitmap -> Map.of());
    }

    @Test
    public void aPickedAndCroppedPhotoReachesTheOtherUser() throws Exception {
        me = signIn("09120000061", "Arman");
        ChatActivity chat = sendAPhoto(signIn("09120000062", "Sara"));

        Object[] args = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("the other user got no photo", args);
        JsonObject message = json(args[0]);
        assertEquals(2, message.get("type").getAsInt());
        assertEquals(uid(me), message.get("senderUid").getAsString());
        String path = message.get("mediaPath").getAsString();
        BufferedImage served = ImageIO.read(new ByteArrayInputStream(download(path)));
        assertNotNull("the uploaded file is not served as a picture", served);
        // The sender's chat shows the photo, now with the uploaded file's path.
        waitFor(() -> {
            Message last = chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1);
            return last != null && last.getType() == 2 && path.equals(last.getMediaPath());
        });
        assertTrue(served.getWidth() > 0);
        // Sent (4) shows one tick, as on a text message, when the row is bound again.
        int last = chat.messageAdapter.getItemCount() - 1;
        waitFor(() -> chat.messageAdapter.getMessage(last).getDelivery() == 4);
        chat.messageAdapter.notifyItemChanged(last);
        waitFor(() -> {
            ImageView tick = ((BaseMessageViewHolder) chat.binding.messages.findViewHolderForAdapterPosition(last)).getStatusIcon();
            return tick.getDrawable() != null && shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.done;
        });
    }

    /**
     * Sara keeps photos locked in private chats, so the owner's filters (on by default) check the
     * photo; a labeller that finds a filtered label keeps it back.
     */
    @Test
    public void aPhotoTheFilterFindsIsRefusedAndNotSent() throws Exception {
        ImageFilter.setLabeler(bitmap -> Map.of("porn", 0.9f));
        me = signIn("09120000061", "Arman");
        JsonObject sara = signIn("09120000062", "Sara");
        server.setUserField("09120000062", "pvPhotoLock", 1);
        ChatActivity chat = sendAPhoto(sara);

        waitFor(() -> chat.alertDialog != null && chat.alertDialog.isShowing() && chat.getString(R.string.unsafe_image)
                .equals(String.valueOf(((TextView) chat.alertDialog.findViewById(android.R.id.message)).getText())));
        assertNull(received.poll(2, TimeUnit.SECONDS));
    }

    /** Picks a photo in the chat with sara through the attach button and crops it; her socket queues what she gets. */
    private ChatActivity sendAPhoto(JsonObject sara) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.hold(picture, "Camera");
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);

        MediaPickerFragment picker = openMediaSheet(chat);
        RecyclerView grid = picker.getBinding().recyclerView;
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> picker.getUploadHelper() != null && picker.getUploadHelper().cardOne.getVisibility() == View.VISIBLE);
        picker.getUploadHelper().cardOne.performClick();

        cropPhoto(chat);
        return chat;
    }
}
