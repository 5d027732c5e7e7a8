package realtime;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.TwoUserChat;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.view.MainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.UserLists;

/** A contact who renames themselves: the open chat list shows the new name (contactUpdate), with no reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ContactUpdateTest extends TwoUserChat {

    @Test
    public void aContactsNewNameShowsOnTheChatList() throws Exception {
        JsonObject me = signIn("09120000089", "Arman");
        JsonObject sara = signIn("09120000090", "Sara");
        UserLists.of(server).noteWritten(uid(me), uid(sara));
        Contact contact = new Contact();
        contact.setUid(uid(sara));
        contact.setName("Sara");
        contact.setMessage("hi");
        contact.setMessageTime(1_000L);
        StoreHolder.store.boxFor(Contact.class).put(contact);
        signedIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findText(main.binding.chatList, "Sara") != null && server.isConnected(uid(me)));

        Request rename = new Request.Builder().url(base + "user/changeName?name=Sarah&bio=&gender=1")
                .header("Authorization", sara.get("accessToken").getAsString()).post(RequestBody.create(new byte[0])).build();
        new OkHttpClient().newCall(rename).execute().close();
        waitFor(() -> findText(main.binding.chatList, "Sarah") != null);
    }
}
