package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.TwoUserChat;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;
import chat.pechpech.view.MainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.MainLists;
import stubserver.UserLists;

/**
 * The stored contacts' profiles: the main list's refresh after a credit purchase (the store sheet
 * calls its host back) sends them to user/postContacts and stores their profiles as the server has
 * them now, with no chat request to them; a contact who renames themselves reaches the open chat
 * list as contactUpdate, with no reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ContactRefreshTest extends TwoUserChat {

    @Test
    public void theStoredContactsTakeTheirCurrentProfiles() throws Exception {
        JsonObject me = signIn("09120000087", "Arman");
        JsonObject sara = signIn("09120000088", "Sara");
        MainActivity main = openChatList(me, sara, "S.");

        main.run();
        waitFor(() -> findText(main.binding.chatList, "Sara") != null);
        assertEquals("Sara", StoreHolder.store.boxFor(Contact.class)
                .query(Contact_.uid.equal(uid(sara))).build().findFirst().getName());
        assertTrue(MainLists.of(server).requests().isEmpty());
    }

    @Test
    public void aContactsNewNameShowsOnTheChatList() throws Exception {
        JsonObject me = signIn("09120000089", "Arman");
        JsonObject sara = signIn("09120000090", "Sara");
        UserLists.of(server).noteWritten(uid(me), uid(sara));
        MainActivity main = openChatList(me, sara, "Sara");
        waitFor(() -> server.isConnected(uid(me)));

        Request rename = new Request.Builder().url(base + "user/changeName?name=Sarah&bio=&gender=1")
                .header("Authorization", sara.get("accessToken").getAsString()).post(RequestBody.create(new byte[0])).build();
        new OkHttpClient().newCall(rename).execute().close();
        waitFor(() -> findText(main.binding.chatList, "Sarah") != null);
    }

    /** The main screen of me, whose chat list holds sara stored under name. */
    private MainActivity openChatList(JsonObject me, JsonObject sara, String name) throws InterruptedException {
        Contact stored = new Contact();
        stored.setUid(uid(sara));
        stored.setName(name);
        stored.setMessage("hi");
        stored.setMessageTime(1_000L);
        StoreHolder.store.boxFor(Contact.class).put(stored);
        signedIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findText(main.binding.chatList, name) != null);
        return main;
    }
}
