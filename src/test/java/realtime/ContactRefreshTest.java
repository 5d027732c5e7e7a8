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
import stubserver.MainLists;

/**
 * The main list's refresh after a credit purchase (the store sheet calls its host back) sends the
 * stored contacts to user/postContacts and stores their profiles as the server has them now; no
 * chat request goes to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ContactRefreshTest extends TwoUserChat {

    @Test
    public void theStoredContactsTakeTheirCurrentProfiles() throws Exception {
        JsonObject me = signIn("09120000087", "Arman");
        JsonObject sara = signIn("09120000088", "Sara");
        Contact stale = new Contact();
        stale.setUid(uid(sara));
        stale.setName("S.");
        stale.setMessage("hi");
        stale.setMessageTime(1_000L);
        StoreHolder.store.boxFor(Contact.class).put(stale);
        signedIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findText(main.binding.chatList, "S.") != null);

        main.run();
        waitFor(() -> findText(main.binding.chatList, "Sara") != null);
        assertEquals("Sara", StoreHolder.store.boxFor(Contact.class)
                .query(Contact_.uid.equal(uid(sara))).build().findFirst().getName());
        assertTrue(MainLists.of(server).requests().isEmpty());
    }
}
