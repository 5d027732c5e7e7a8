/*
 * Checks that a theme chosen in the chat's theme sheet is stored for that contact and sent to
 * them. A theme named Sea is added to the server's lists, and two users sign in. The other user's
 * socket is connected with a pvMessage queue before the chat opens. chooseTheme waits for three
 * themes and taps position 2. The test then waits for the sheet to close and for one stored Theme
 * with the contact's uid and bg path. Last, the message that reached the socket must be of type
 * 64, with the theme as JSON in its text.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.StoreHolder;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;
import stubserver.MainLists;

/** A server theme chosen in the chat's theme sheet is kept for that contact and sent to them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatThemeTest extends ChatStand {

    @Test
    public void aChosenThemeIsKeptForTheContactAndSentToThem() throws Exception {
        JsonObject sea = new JsonObject();
        sea.addProperty("name", "Sea");
        sea.addProperty("bg", "themes/sea.jpg");
        sea.addProperty("bgColor", 0xFF1565C0);
        sea.addProperty("fgColor", 0xFFFFFFFF);
        MainLists.of(server).addTheme(sea);
        JsonObject me = signIn("09120000091", "Arman");
        JsonObject sara = signIn("09120000092", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        // Connected before the theme is chosen, so the message sent on choosing lands in received.
        other = connect(sara, received);
        ChatActivity chat = openChatWith(me, sara);

        // The light and dark themes come first, then the server's.
        DialogFragment sheet = chooseTheme(chat, 3, 2);

        waitFor(() -> !sheet.isAdded());
        waitFor(() -> {
            List<Theme> kept = StoreHolder.store.boxFor(Theme.class).getAll();
            // A size of exactly 1 also shows that the theme was not stored twice.
            return kept.size() == 1 && kept.get(0).getContactUid().equals(uid(sara)) && kept.get(0).getBg().equals("themes/sea.jpg");
        });
        // Waits up to 15 seconds; a null result fails the assertion below.
        Object[] args = received.poll(15, TimeUnit.SECONDS);
        assertNotNull("the other user got no theme", args);
        JsonObject message = json(args[0]);
        assertEquals(64, message.get("type").getAsInt());
        // The text field is itself a JSON string, so it is parsed a second time to read the name.
        assertEquals("Sea", json(message.get("text").getAsString()).get("name").getAsString());
    }
}
