/*
 * Tests blocking at two entry points. The first test blocks through the server, then walks from
 * the main screen's avatar to the own profile, then to the blocked-users list, and unblocks there.
 * The second test toggles a block twice from the chat list's selection toolbar, checking each time
 * that the server's block record follows. A message sent while blocked must never be stored, and
 * one sent after the unblock arrives. The MainActivity controller is kept in a field so that stop
 * can tear it down before the server.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static requests.TwoUsers.rows;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Message_;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.BlockUsersActivity;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.UserLists;

/** Blocking: the blocked-users list of the own profile, and the chat list's block. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {
    private TwoUsers users;
    /**
     * Null until a test builds the main screen. stop only destroys it if it exists.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        users = new TwoUsers();
    }

    @After
    public void stop() {
        // Tears the activity down in lifecycle order before the server stops, so it does not keep
        // calling a stopped server.
        if (main != null) main.pause().stop().destroy();
        users.stop();
    }

    @Test
    public void aTapInTheBlockedUsersUnblocks() throws Exception {
        // Blocks the other user through the server before any screen opens, so the list loads an
        // existing block.
        users.post("user/block?uidList=" + uid(users.other) + "&blocked=true", users.me.get("accessToken").getAsString());
        UserLists lists = UserLists.of(users.server);
        String me = uid(users.me);
        String sara = uid(users.other);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        // Waits until the main screen has stored an owner record under id 1, before opening the
        // own profile.
        waitFor(() -> StoreHolder.store.boxFor(chat.pechpech.model.entity.OwnerUser.class).get(1L) != null);
        home.binding.avatarImage.performClick();
        // The click only starts an intent. The test builds the activity from it by hand, as with
        // the next screen.
        Intent profile = Shadows.shadowOf(home).getNextStartedActivity();
        ProfileOwnerActivity owner = Robolectric.buildActivity(ProfileOwnerActivity.class, profile).setup().get();
        Shadows.shadowOf(owner).clickMenuItem(R.id.blocked_users);
        Intent next = Shadows.shadowOf(owner).getNextStartedActivity();
        assertEquals(BlockUsersActivity.class.getName(), next.getComponent().getClassName());
        BlockUsersActivity activity = Robolectric.buildActivity(BlockUsersActivity.class, next).setup().get();

        RecyclerView list = activity.binding.recyclerView;
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0) instanceof User
                && "Sara".equals(((User) rows(list).get(0)).getName()));
        TwoUsers.layout(list);
        MaterialButton button = list.getChildAt(0).findViewById(R.id.button);
        // Before the tap the row's button shows the unblock text.
        assertEquals(activity.adapter.unblockText.getValue(), button.getText().toString());
        button.performClick();
        waitFor(() -> !lists.blocks(me, sara));
        // After the unblock, a double_check dialog shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && activity.getString(R.string.double_check).equals(String.valueOf(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        // Lays the list out again on each poll, because the row is rebound after the change. The
        // button must then show the block text.
        waitFor(() -> {
            TwoUsers.layout(list);
            MaterialButton shown = list.getChildAt(0).findViewById(R.id.button);
            return activity.adapter.blockText.getValue().equals(shown.getText().toString());
        });
    }

    @Test
    public void aBlockedUsersMessagesDoNotArriveUntilUnblocked() throws Exception {
        String me = uid(users.me);
        String sara = uid(users.other);
        Contact chat = new Contact();
        chat.setUid(sara);
        chat.setName("Sara");
        chat.setMessageTime(1_000L);
        // Stores a chat with the other user so the chat list starts with exactly one row.
        StoreHolder.store.boxFor(Contact.class).put(chat);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        RecyclerView chats = home.binding.chatList;
        waitFor(() -> rows(chats).size() == 1 && rows(chats).get(0) instanceof Contact);
        UserLists lists = UserLists.of(users.server);

        blockFromTheChatList(home);
        waitFor(() -> lists.blocks(me, sara) && home.mainToolbar == null);
        users.otherWrites("m-blocked", "while blocked");

        // The same toolbar item toggles, so the second call unblocks.
        blockFromTheChatList(home);
        waitFor(() -> !lists.blocks(me, sara) && home.mainToolbar == null);
        users.otherWrites("m-after", "after the unblock");

        // Waits for the later message first, so the missing blocked one is not just a delay.
        waitFor(() -> StoreHolder.store.boxFor(Message.class).query(Message_.uid.equal("m-after")).build().findFirst() != null);
        assertNull(StoreHolder.store.boxFor(Message.class).query(Message_.uid.equal("m-blocked")).build().findFirst());
        waitFor(() -> TwoUsers.findText(chats, "after the unblock") != null);
        assertFalse(((Contact) rows(chats).get(0)).getBlocked());
    }

    /** Selects the one chat with a long press and picks Block in the selection's toolbar. */
    private static void blockFromTheChatList(MainActivity home) {
        RecyclerView chats = home.binding.chatList;
        // The row has to be laid out before it can be long-pressed.
        TwoUsers.layout(chats);
        View row = chats.getChildAt(0);
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        // The toolbar only exists while a selection is active, so it proves the long press
        // selected the chat.
        assertNotNull(home.mainToolbar);
        home.mainToolbar.getMenu().performIdentifierAction(R.id.block_contacts, 0);
        ShadowLooper.idleMainLooper();
    }
}
