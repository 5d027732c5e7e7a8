package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaPickerFragment;
import app.chat.TwoUserChat;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.CropPhotoActivity;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Two users on the stand-in server: the app's user with the chat opened as the chat list opens
 * it, the other through a socket.io client (the media store is {@link Gallery}).
 */
abstract class ChatStand extends TwoUserChat {
    private final OkHttpClient http = new OkHttpClient();

    @Before
    @Override
    public void start() {
        super.start();
        Gallery.forgetFileRoots();
    }

    @After
    @Override
    public void stop() {
        super.stop();
        Gallery.clear();
        Gallery.forgetFileRoots();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("not shown within 15 s", condition.getAsBoolean());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Opens the chat's media sheet from its attach button, its grid (camera tile, held media) laid out. */
    static MediaPickerFragment openMediaSheet(ChatActivity chat) throws InterruptedException {
        chat.binding.attachButton.performClick();
        return mediaSheet(chat, ChatActivity.MEDIA_PICKER);
    }

    /** The media sheet the chat shows under tag, once its grid (camera tile, held media) is laid out. */
    static MediaPickerFragment mediaSheet(ChatActivity chat, String tag) throws InterruptedException {
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        MediaPickerFragment picker = (MediaPickerFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView grid = picker.getBinding().recyclerView;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(grid);
        return picker;
    }

    /** Crops the picked photo in the cropper the chat started, as it is, and hands its result back to the chat. */
    static void cropPhoto(ChatActivity chat) throws InterruptedException {
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
        layout(cropper.getWindow().getDecorView());
        waitFor(() -> ((com.canhub.cropper.CropImageView) cropper.binding.cropView).getImageUri() != null);
        ((View) cropper.binding.doneButton).performClick();
        waitFor(cropper::isFinishing);
        shadowOf(chat).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * Opens the chat's theme sheet from its more button and, once its list shows themes, laid out,
     * taps the one at position; the sheet.
     */
    static DialogFragment chooseTheme(ChatActivity chat, int themes, int position) throws InterruptedException {
        waitFor(() -> chat.binding.moreButton.getVisibility() == View.VISIBLE);
        chat.binding.moreButton.performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("ThemeBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("ThemeBottomSheet");
        RecyclerView list = sheet.getDialog().findViewById(chat.binding.messages.getId());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == themes);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return sheet;
    }

    /** The bubble of the chat's last message once that is of type, laid out. */
    static RecyclerView.ViewHolder lastBubble(ChatActivity chat, int type) throws InterruptedException {
        waitFor(() -> {
            int count = chat.messageAdapter.getItemCount();
            return count > 0 && chat.messageAdapter.getMessage(count - 1) != null
                    && chat.messageAdapter.getMessage(count - 1).getType() == type;
        });
        layout(chat.binding.messages);
        return chat.binding.messages.findViewHolderForAdapterPosition(chat.messageAdapter.getItemCount() - 1);
    }

    /** The bytes the server serves under path (a media path as messages carry it). */
    byte[] download(String path) throws IOException {
        try (Response response = http.newCall(new Request.Builder().url(base + path).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        }
    }

    /** Uploads bytes as a chat file of the user of auth to receiver, as the app does; its media path. */
    String upload(JsonObject auth, JsonObject receiver, byte[] bytes) throws IOException {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "file", okhttp3.RequestBody.create(bytes)).build();
        Request request = new Request.Builder().url(base + "user/uploadMessageFile?receiverUid=" + uid(receiver))
                .header("Authorization", auth.get("accessToken").getAsString()).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            return json(response.body().string()).get("uri").getAsString();
        }
    }

    /** The user of auth connects and sends me a private message: the given JSON fields. */
    void receive(JsonObject auth, JsonObject me, String fields) throws InterruptedException {
        BlockingQueue<Object[]> connected = new java.util.concurrent.LinkedBlockingQueue<>();
        other = connect(auth, "connect", connected);
        assertTrue("not connected", connected.poll(10, java.util.concurrent.TimeUnit.SECONDS) != null);
        other.emit("pvMessage", "{" + fields + ",\"receiverUid\":\"" + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
    }

    /** The other user's connection; private messages (and first ones, as requests) go into messages. */
    Socket connect(JsonObject auth, BlockingQueue<Object[]> messages) {
        return connect(auth, "pvMessage", messages);
    }

    /**
     * Holds the chat's mic past the long press, speaks voice into the file the recorder was given
     * (Robolectric's recorder writes no sound) and lets go, which sends the recording.
     */
    static void speak(ChatActivity chat, byte[] voice) throws Exception {
        View mic = chat.binding.actionSwitcher;
        int[] at = new int[2];
        mic.getLocationOnScreen(at);
        float x = at[0] + mic.getWidth() / 2f;
        float y = at[1] + mic.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> chat.getRecorderView() != null);
        java.lang.reflect.Field output = app.widget.ChatInputView.class.getDeclaredField("file");
        output.setAccessible(true);
        Files.write(((File) output.get(chat.getRecorderView())).toPath(), voice);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
