/*
 * Robolectric tests that drive the app's main screen against a local test server where the owner
 * is already signed in. Each test seeds the local object store or the server, opens the activity
 * through open(), then polls with waitFor() until the screen, the store, the shared preferences or
 * the server reach the expected state. Seeding has to happen before open(), because the activity
 * reads the store and the server as it starts. Dialogs and toolbars are reached through fields of
 * the activity, and started screens are read from Robolectric's shadow of the activity.
 */
package app.main;

import android.content.Intent;
import app.messaging.HandleErrorFrameKt;
import chat.pechpech.view.FiredActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.BaseItemAdapter;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.MainLists;
import stubserver.StandInServer;
import stubserver.UserLists;

/** The main screen as the start opens it, with its owner signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainStand {
    @Test
    public void opensWithTheOwnerInTheHeaderAndTheStoredChatsNewestFirst() {
        // The request contact is stored with the two plain contacts, yet the list is expected to
        // hold only two rows, so pending requests never reach the chat list. The 5_000 contact
        // must come before the 1_000 one, which gives the newest-first order.
        store(contact("u-old", "Sara", 1_000L), contact("u-new", "Reza", 5_000L), request("u-req", "Ali", 9_000L));

        MainActivity activity = open();
        // The owner row (id 1) only appears once the app has synced with the server after
        // starting, so the test waits for it before reading it.
        waitFor(() -> StoreHolder.store.boxFor(OwnerUser.class).get(1L) != null);
        OwnerUser owner = StoreHolder.store.boxFor(OwnerUser.class).get(1L);
        assertEquals(ownerUid, owner.getUid());
        // The name is the one the shared setup registered for the owner on the server.
        assertEquals("Nima", owner.getName());

        // The row count is polled rather than read once, because the adapter's list is filled
        // asynchronously after the screen opens.
        waitFor(() -> rows(activity.binding.chatList).size() == 2);
        List<Item> rows = rows(activity.binding.chatList);
        assertEquals("Reza", ((Contact) rows.get(0)).getName());
        assertEquals("Sara", ((Contact) rows.get(1)).getName());
        assertEquals(View.VISIBLE, activity.binding.statusText.getVisibility());
    }

    @Test
    public void openingRegistersTheDevicesPushToken() {
        open();
        waitFor(() -> server.pushToken(OWNER) != null);
        // Passes only when the token the server stored for the owner equals the token this
        // device's messaging instance hands out.
        assertEquals(com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult(), server.pushToken(OWNER));
    }

    @Test
    public void searchingFiltersTheChatsByNameAndClearingShowsThemAll() {
        store(contact("u-1", "Sara", 1_000L), contact("u-2", "Reza", 5_000L), contact("u-3", "Samira", 3_000L));
        MainActivity activity = open();
        waitFor(() -> rows(activity.binding.chatList).size() == 3);

        // "sa" matches "Sara" and "Samira" despite their capital S, so the filter must ignore
        // case. "Samira" (time 3_000) comes before "Sara" (1_000) because the newest-first order
        // still applies to the filtered rows.
        activity.binding.searchView.setQuery("sa", false);
        waitFor(() -> rows(activity.binding.chatList).size() == 2);
        assertEquals("Samira", ((Contact) rows(activity.binding.chatList).get(0)).getName());

        // An empty query brings back all three stored contacts.
        activity.binding.searchView.setQuery("", false);
        waitFor(() -> rows(activity.binding.chatList).size() == 3);
    }

    @Test
    public void theGroupsStripShowsTheServersGroups() {
        // The groups exist only on the server, so the strip must be filled by a fetch. They are
        // added in this order, and the first one is expected in the first slot.
        MainLists.of(server).addGroup("g-1", "Tehran", 120);
        MainLists.of(server).addGroup("g-2", "Music", 45);
        MainActivity activity = open();
        // The instanceof check keeps waiting while the strip still holds items that are not Group
        // rows, so the name is never read from the wrong kind of item.
        waitFor(() -> rows(activity.binding.groupList).size() == 2 && rows(activity.binding.groupList).get(0) instanceof Group);
        assertEquals("Tehran", ((Group) rows(activity.binding.groupList).get(0)).getName());
    }

    @Test
    public void theDrawerShowsTheConnectedUsersAndATapOpensTheirChat() throws Exception {
        // Two extra accounts are signed in and held connected through their own sockets, so the
        // server reports exactly two connected users besides the owner.
        String shirin = server.addUser("+989120000002", "Shirin", 2);
        server.addUser("+989120000003", "Farhad", 1);
        io.socket.client.Socket first = connect(signIn("+989120000002").get("accessToken").getAsString());
        io.socket.client.Socket second = connect(signIn("+989120000003").get("accessToken").getAsString());
        try {
            MainActivity activity = open();
            // The button is clicked before the online panel's list is read.
            activity.binding.scrollUpButton.performClick();
            RecyclerView list = activity.binding.onlinePanel.userList;
            waitFor(() -> rows(list).size() == 2 && rows(list).get(0) instanceof User);
            // The search hint of the online panel is expected to carry the connected-user count,
            // here 2.
            String hint = String.valueOf(activity.binding.onlinePanel.searchView.getQueryHint());
            assertTrue(hint, hint.contains("2"));
            // Rows only become child views after a measure and layout pass, and texts() only sees
            // children that exist.
            layout(list);
            String shown = texts(list).toString();
            assertTrue(shown, shown.contains("Shirin") && shown.contains("Farhad"));

            // The server may return the two users in either order, so the test picks the child
            // whose row is the user it wants to open.
            int row = ((User) rows(list).get(0)).getName().equals("Shirin") ? 0 : 1;
            list.getChildAt(row).performClick();
            Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
            // Tapping a user starts the chat screen with that user's Contact in the "contact"
            // extra.
            assertEquals(shirin, ((Contact) chat.getParcelableExtra("contact")).getUid());
        } finally {
            // The sockets are closed in finally, so a failed assertion cannot leave connections
            // open for later tests.
            first.close();
            second.close();
        }
    }

    @Test
    public void theLockDialogLocksPrivateChatsOnTheServerAndTheHeaderFollows() {
        // The lock icon only shows when the server-side flag is set, so the flag is set before the
        // screen opens.
        server.setUserField(OWNER, "showPvLock", true);
        MainActivity activity = open();
        waitFor(() -> activity.binding.pvLockImage.getVisibility() == View.VISIBLE);
        activity.binding.pvLockImage.performClick();
        // Idling runs the click's posted work, so the dialog is built before activity.alertDialog
        // is read.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) activity.alertDialog;
        com.google.android.material.materialswitch.MaterialSwitch pvLock = dialog.findViewById(R.id.pv_lock_switch);
        assertNotNull(pvLock);
        pvLock.setChecked(true);
        // Completes only once the switch change has gone to the server and the stored owner row
        // comes back with pvLock 1.
        waitFor(() -> StoreHolder.store.boxFor(OwnerUser.class).get(1L).getPvLock() == 1);
    }

    @Test
    public void leavingLogsOutWipesTheChatsAndAsksForANewName() {
        store(contact("u-1", "Sara", 1_000L));
        MainActivity activity = open();
        waitFor(() -> rows(activity.binding.chatList).size() == 1);
        activity.binding.downImage.performClick();
        // The icon's click shows a confirmation dialog, and its positive button is what starts the
        // logout.
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) activity.alertDialog)
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        // After the activity finishes, no contact may stay in the local store.
        assertEquals(0, StoreHolder.store.boxFor(Contact.class).count());
        // The default is true, so a missing key fails the assertion too; only an explicit false
        // written by the logout passes.
        assertTrue(!PrefsHolder.prefs.getBoolean("loggedChat", true));
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(chat.pechpech.view.EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is the profile editor, opened in name-change mode.
        assertTrue(next.getBooleanExtra("isChangeName", false));
    }

    @Test
    public void anOptionalUpdateShowsABannerWithItsTitle() {
        // The server answers the version check with this object. The screen is only expected to
        // show the title somewhere in its view tree.
        JsonObject version = JsonParser.parseString("{\"versionCode\":10100,\"gender\":3,\"maxRank\":100,"
                + "\"maxSdk\":100,\"links\":[{\"store\":\"bazaar\",\"url\":\"https://example.org/app\"}],"
                + "\"title\":\"A new version\",\"buttonText\":\"Update\"}").getAsJsonObject();
        MainLists.of(server).setAppVersion(version);
        MainActivity activity = open();
        // Searches every TextView under the root layout, because the banner's exact view is not
        // referenced.
        waitFor(() -> texts(activity.binding.rootLayout).contains("A new version"));
    }

    @Test
    public void theAvatarOpensTheOwnersProfile() {
        MainActivity activity = open();
        // The avatar click needs the owner row, so the test waits for the sync first.
        waitFor(() -> StoreHolder.store.boxFor(OwnerUser.class).get(1L) != null);
        activity.binding.avatarImage.performClick();
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(chat.pechpech.view.ProfileOwnerActivity.class.getName(), next.getComponent().getClassName());
        // The owner's profile screen receives the owner as a Contact whose uid is the one the
        // server assigned.
        assertEquals(ownerUid, ((Contact) next.getParcelableExtra("contact")).getUid());
    }

    @Test
    public void aSelectedChatIsDeleted() {
        // This contact is a real server user with a written-to record for the owner, so deleting
        // it must also clear the server side. The 5_000 contact exists only locally.
        String sara = server.addUser("+989120000002", "Sara", 2);
        UserLists.of(server).noteWritten(ownerUid, sara);
        store(contact(sara, "Sara", 1_000L), contact("u-2", "Reza", 5_000L));
        MainActivity activity = open();
        waitFor(() -> rows(activity.binding.chatList).size() == 2);
        RecyclerView list = activity.binding.chatList;
        // With newest-first order the 5_000 contact is child 0 and the 1_000 contact child 1, so
        // after this layout pass child 1 is the server-backed chat.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A long click starts selection mode, and the toolbar title then shows the number of
        // selected chats, here "1".
        list.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.mainToolbar);
        assertEquals("1", String.valueOf(activity.mainToolbar.getTitle()));
        // Fires the toolbar's delete action as if it were tapped in the menu.
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.delete_chats, 0);
        waitFor(() -> rows(activity.binding.chatList).size() == 1);
        assertEquals("Reza", ((Contact) rows(activity.binding.chatList).get(0)).getName());
        assertEquals(1, StoreHolder.store.boxFor(Contact.class).count());
        // The server's contact list for the owner must end empty, which shows the delete reached
        // the server and not only the local store.
        assertEquals(List.of(), UserLists.of(server).contactsOf(OWNER));
    }

    @Test
    public void aClosedAccountRefusedByTheSocketGetsTheClosedAccountScreen() throws Exception {
        // The socket error handler is a suspend function, so Java calls it through runBlocking.
        // The 423 frame is passed as the event's single argument.
        MainActivity activity = open();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HandleErrorFrameKt.handleErrorFrame(new Object[] {"{\"message\":423}"}, continuation));
        waitFor(() -> {
            // peek leaves the intent in place, so getNextStartedActivity below can still take the
            // same intent.
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            return next != null && FiredActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(activity.isFinishing());

        // The screen shows, and Close ends the app.
        FiredActivity fired = Robolectric.buildActivity(FiredActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // The closed-account screen is built from the intent the main screen started, and clicking
        // its close view finishes it.
        fired.findViewById(2131362012).performClick();
        assertTrue(fired.isFinishing());
    }

    @Test
    public void aSessionTheSocketRefusesWith401IsLoggedOut() throws Exception {
        open();
        // A 401 frame has to clear both login flags. Both are read with a default of true, so only
        // an explicit false passes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HandleErrorFrameKt.handleErrorFrame(new Object[] {"{\"message\":401}"}, continuation));
        waitFor(() -> !PrefsHolder.prefs.getBoolean("loggedAccount", true));
        assertFalse(PrefsHolder.prefs.getBoolean("loggedChat", true));
    }

    /**
     * Builds a contact marked as a pending private-chat request. The first test stores one to show
     * that requests stay out of the chat list.
     */
    private static Contact request(String uid, String name, long time) {
        Contact contact = contact(uid, name, time);
        contact.setItemType(Contact.TYPE_PV_REQUEST);
        return contact;
    }

}
