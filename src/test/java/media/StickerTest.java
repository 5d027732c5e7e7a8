/*
 * Registers a sticker set named Hello with the stub server, holding one animation. The user then
 * opens the emoji panel in a chat with Sara, switches its pager to page 1 and clicks the first
 * cell of the sticker grid. Sara's queued message must have type 16, and its mediaPath must
 * download as exactly the animation text. The sender's last row must show the same path. A
 * recursive search finds the sticker view and its grid inside the popup.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aghajari.emojiview.view.AXStickerView;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import stubserver.MainLists;

/** A sticker tapped in the chat's emoji and sticker panel goes to the other user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StickerTest extends ChatStand {
    /**
     * Kept as one literal, so the downloaded file can be compared with it character for character
     * as UTF-8.
     */
    private static final String WAVE = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}";

    @Test
    public void aTappedStickerReachesTheOtherUser() throws Exception {
        Map<String, String> animations = new LinkedHashMap<>();
        animations.put("wave.json", WAVE);
        MainLists.of(server).addStickers("Hello", animations);
        JsonObject me = signIn("09120000081", "Arman");
        JsonObject sara = signIn("09120000082", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);
        // The panel is built once the server's sticker categories are in.
        waitFor(() -> chat.emojiPager != null);

        chat.binding.emojiButton.performClick();
        // Idling the main looper runs the work the click posted, so the popup exists before its
        // pager is changed.
        ShadowLooper.idleMainLooper();
        // A swipe to the sticker page.
        chat.emojiPager.getViewPager().setCurrentItem(1, false);
        layout(chat.binding.emojiPopup);
        ShadowLooper.idleMainLooper();
        // The sticker view sits at an unknown depth in the popup, so it is found by its class
        // through the recursive search.
        AXStickerView stickers = find(chat.binding.emojiPopup, AXStickerView.class);
        assertNotNull("the sticker page is not shown", stickers);
        RecyclerView grid = find(stickers, RecyclerView.class);
        layout(stickers);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Object[] args = received.poll(15, TimeUnit.SECONDS);
        assertNotNull("the other user got no sticker", args);
        JsonObject message = json(args[0]);
        assertEquals(16, message.get("type").getAsInt());
        String path = message.get("mediaPath").getAsString();
        assertEquals(WAVE, new String(download(path), java.nio.charset.StandardCharsets.UTF_8));
        waitFor(() -> {
            Message last = chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1);
            return last != null && last.getType() == 16 && path.equals(last.getMediaPath());
        });
    }

    /**
     * Searches depth first: the view itself is tested before its children, and the first match in
     * child order wins. It returns null when nothing in the subtree is of that kind.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
