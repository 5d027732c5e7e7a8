package requests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static requests.TwoUsers.waitFor;

import android.view.MenuItem;

import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Message_;
import chat.pechpech.view.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserLists;

/** The admin items of the message menu: hidden without the rank; an admin's mute holds for its minutes. */
@RunWith(RobolectricTestRunner.class)
public class AdminMuteTest {
    private TwoUsers users;

    @After
    public void stop() {
        // users is created inside each test, so a test that fails early may leave it null.
        if (users != null) users.stop();
    }

    @Test
    public void aUserWithoutTheRankSeesNoAdminItems() throws Exception {
        users = new TwoUsers();
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-1", "hello");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "hello") != null);

        TwoUsers.longPress(chat, "hello");
        assertTrue(TwoUsers.menuItems().stream().anyMatch(item -> item.getItemId() == R.id.report));
        // Every entry of the menu is checked, so no admin item can slip in under another position.
        for (MenuItem item : TwoUsers.menuItems()) assertFalse(item.getItemId() == R.id.warn_5);
    }

    @Test
    public void anAdminsMuteKeepsTheUserFromWritingForItsMinutes() throws Exception {
        users = new TwoUsers();
        users.server.setUserField(TwoUsers.ME, "rank", 2_000_000);
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-1", "hello");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "hello") != null);

        TwoUsers.longPress(chat, "hello");
        TwoUsers.choose(R.id.warn_5);
        UserLists lists = UserLists.of(users.server);
        waitFor(() -> lists.mutedUntil(TwoUsers.OTHER) > 0);
        // The server tells the admin's app (muted): the chat with the muted user is muted.
        waitFor(() -> chat.getViewModel().getContact().getMuted());
        long now = System.currentTimeMillis();
        // The mute must end near now + 300,000 ms. The 30 s margin allows for the test's own
        // delays.
        assertTrue(Math.abs(lists.mutedUntil(TwoUsers.OTHER) - (now + 5 * 60_000L)) < 30_000L);

        users.otherWrites("m-muted", "while muted");
        // Makes sure the server handled the muted message during the mute, before the clock
        // advances 301,000 ms.
        users.waitSent("m-muted");
        users.server.advanceClock(5 * 60_000L + 1_000L);
        users.otherWrites("m-after", "after the mute");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "after the mute") != null);
        // The muted message must never reach the local store, not even hidden.
        assertNull(StoreHolder.store.boxFor(Message.class).query(Message_.uid.equal("m-muted")).build().findFirst());
    }
}
