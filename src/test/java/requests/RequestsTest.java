/*
 * Tests chat requests. A message from someone who is not in the chats makes the chat list's first
 * row a request entry. Tapping it opens RequestActivity with one private-request row. Deleting
 * that row through the action mode and confirming the dialog must clear the server's request
 * record and every local message, count and contact of the sender. Both activity controllers are
 * fields so that stop can destroy them, the requests screen before the main one.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static requests.TwoUsers.rows;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.MessageCount;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.RequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.UserLists;

/** Chat requests: a message from someone not in the chats, as the chat list's requests entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private TwoUsers users;
    private ActivityController<MainActivity> main;
    /**
     * Set by openRequests. Null in a test that never gets that far.
     */
    private ActivityController<RequestActivity> requests;

    @Before
    public void start() throws Exception {
        users = new TwoUsers();
    }

    @After
    public void stop() {
        // The screen opened last is destroyed first, and the server stops only afterwards.
        if (requests != null) requests.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        users.stop();
    }

    @Test
    public void aMessageFromAStrangerShowsInTheRequests() throws Exception {
        RequestActivity activity = openRequests();
        assertEquals("Sara", ((Contact) rows(activity.binding.recyclerView).get(0)).getName());
        // The server's request record for the app's user must hold the other user's uid.
        assertTrue(UserLists.of(users.server).requestsOf(TwoUsers.ME).contains(uid(users.other)));
    }

    @Test
    public void aRequestDeletedAfterTheConfirmGoesWithItsMessages() throws Exception {
        RequestActivity activity = openRequests();
        RecyclerView list = activity.binding.recyclerView;
        TwoUsers.layout(list);
        // A long press starts the action mode whose menu holds delete.
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getActionMode());
        activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
        ShadowLooper.idleMainLooper();
        // The delete only runs after the dialog's positive button.
        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String sara = uid(users.other);
        // What is left is a single row with a negative item type, not a contact row.
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).getItemType() < 0);
        assertTrue(UserLists.of(users.server).requestsOf(TwoUsers.ME).isEmpty());
        // All local traces of the sender must go: messages, message counts and the contact.
        assertEquals(0, StoreHolder.store.boxFor(Message.class).getAll().stream()
                .filter(m -> sara.equals(m.getSenderUid())).count());
        assertEquals(0, StoreHolder.store.boxFor(MessageCount.class).getAll().stream()
                .filter(c -> sara.equals(c.getContactUid())).count());
        assertTrue(StoreHolder.store.boxFor(Contact.class).getAll().stream().noneMatch(c -> sara.equals(c.getUid())));
    }

    /** Opens the main screen, lets the other user write, and taps the requests entry. */
    private RequestActivity openRequests() throws Exception {
        // The main screen opens before the message is sent, so the message arrives as a new
        // request while it is showing.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        users.otherWrites("m-req-1", "salam");
        RecyclerView chats = home.binding.chatList;
        // The first row must be the request entry, not a plain chat with the sender.
        waitFor(() -> !rows(chats).isEmpty() && rows(chats).get(0) instanceof Contact
                && ((Contact) rows(chats).get(0)).isGroupRequest());
        TwoUsers.layout(chats);
        chats.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), next.getComponent().getClassName());
        requests = Robolectric.buildActivity(RequestActivity.class, next).setup();
        RequestActivity activity = requests.get();
        // The requests screen must show one row of type TYPE_PV_REQUEST for the sender.
        waitFor(() -> rows(activity.binding.recyclerView).size() == 1
                && rows(activity.binding.recyclerView).get(0) instanceof Contact
                && ((Item) rows(activity.binding.recyclerView).get(0)).getItemType() == Contact.TYPE_PV_REQUEST);
        return activity;
    }
}
