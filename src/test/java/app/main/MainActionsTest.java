/*
 * Exercises the main screen's actions against the StandInServer. Long-pressing a row enters a
 * selection mode, and its toolbar menu invites, mutes, clears, selects all or reports; after an
 * action the toolbar goes back to null. Other tests give the server an app-version notice, leave
 * the screen after a long stay to reach the opinion prompt, and drop the owner's connection to
 * watch the title. Contacts and messages are put in the local store before the screen opens.
 * Results are read back from the store, from toasts and from the lists the server records.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.BaseItemAdapter;
import app.messaging.HandleErrorFrameKt;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.MainActivity;
import components.MessageInputFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.MainLists;
import stubserver.StandInServer;
import stubserver.UserLists;

/** What the main screen does with its selections, its update notice, its leaving prompt and its title. */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest extends MainStand {
    @Test
    public void aSelectedOnlineUserIsInvitedAndGetsTheRequest() throws Exception {
        String other = "+989120000002";
        String otherUid = server.addUser(other, "Parisa", 2);
        // Parisa signs in and opens her own socket, so the invitation can be seen arriving as a
        // live onRequest event as well as in the server's records.
        io.socket.client.Socket socket = connect(signIn(other).get("accessToken").getAsString());
        // Events arrive on the socket's thread while the test polls from its own, so the list must
        // be safe to share between threads.
        List<Object[]> received = new CopyOnWriteArrayList<>();
        socket.on("onRequest", received::add);
        try {
            MainActivity activity = open();
            RecyclerView list = activity.binding.onlinePanel.userList;
            // The only online row must be a User before it is pressed.
            waitFor(() -> rows(list).size() == 1 && rows(list).get(0) instanceof User);
            layout(list);
            // The long press starts selection, and the second toolbar's title then counts the
            // selected rows, here "1".
            list.getChildAt(0).performLongClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.secondToolbar);
            assertEquals("1", String.valueOf(activity.secondToolbar.getTitle()));
            activity.secondToolbar.getMenu().performIdentifierAction(R.id.invite_user, 0);

            waitFor(() -> !received.isEmpty());
            // The event's first argument is JSON text whose senderUid must be the owner's.
            assertEquals(ownerUid, new JSONObject(received.get(0)[0].toString()).getString("senderUid"));
            List<String[]> requests = MainLists.of(server).requests();
            assertEquals(1, requests.size());
            // Each recorded request holds the sender's uid first and the receiver's uid second.
            assertEquals(ownerUid, requests.get(0)[0]);
            assertEquals(otherUid, requests.get(0)[1]);
            // Once the invitation is sent, selection mode ends and the toolbar field is cleared.
            waitFor(() -> activity.secondToolbar == null);
        } finally {
            // Closed even when an assertion fails, so the socket does not outlive this test's
            // server.
            socket.close();
        }
    }

    @Test
    public void selectedChatsAreMutedThenCleared() {
        // The row pressed below at index 1 turns out to be Sara (u-1), not Reza, which the mute
        // checks confirm.
        store(contact("u-1", "Sara", 1_000L), contact("u-2", "Reza", 5_000L));
        Message message = new Message();
        message.setUid("m-1");
        message.setSenderUid("u-1");
        message.setReceiverUid(ownerUid);
        message.setText("hi Sara");
        // This is the only stored message and it belongs to Sara's chat, so clearing that chat
        // should leave none at all.
        StoreHolder.store.boxFor(Message.class).put(message);
        MainActivity activity = open();
        RecyclerView list = activity.binding.chatList;
        waitFor(() -> rows(list).size() == 2);

        layout(list);
        list.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.mute, 0);
        waitFor(() -> activity.getString(R.string.muted_user).equals(ShadowToast.getTextOfLatestToast()));
        // Only the selected chat is muted; Reza's stays unmuted.
        assertTrue(stored("u-1").getMuted());
        assertFalse(stored("u-2").getMuted());

        // The previous selection must end before the next long press can start a fresh one.
        waitFor(() -> activity.mainToolbar == null);
        layout(list);
        list.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.clear_chats, 0);
        waitFor(() -> activity.getString(R.string.chat_successfully_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, StoreHolder.store.boxFor(Message.class).count());
        // Sara's preview is emptied, while Reza's chat, never selected, keeps its text.
        assertEquals("", stored("u-1").getMessage());
        assertEquals("hi Reza", stored("u-2").getMessage());
    }

    @Test
    public void selectAllSelectsThePeopleAndAgainClearsTheSelection() {
        Contact group = contact("g-1", "Friends", 3_000L);
        group.setItemType(Contact.TYPE_GROUP);
        store(contact("u-1", "Sara", 1_000L), contact("u-2", "Reza", 5_000L), group);
        MainActivity activity = open();
        RecyclerView list = activity.binding.chatList;
        waitFor(() -> rows(list).size() == 3);

        layout(list);
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.select_all, 0);
        // The first select_all takes the two people but not the group, so 2 of the 3 rows. A
        // second select_all clears the selection back to 0.
        assertEquals(2, activity.contactAdapter.getItems().size());
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals(0, activity.contactAdapter.getItems().size());
    }

    @Test
    public void aSelectedChatIsReported() {
        String other = "+989120000002";
        // The contact's uid is the one the server gave Parisa, so the report names a user the
        // server knows.
        store(contact(server.addUser(other, "Parisa", 2), "Parisa", 1_000L));
        MainActivity activity = open();
        RecyclerView list = activity.binding.chatList;
        waitFor(() -> rows(list).size() == 1);

        layout(list);
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        activity.mainToolbar.getMenu().performIdentifierAction(R.id.report_user, 0);
        waitFor(() -> activity.getString(R.string.user_reported).equals(ShadowToast.getTextOfLatestToast()));
        // The server lists reporters by the reported user's phone, and the owner must be the only
        // one.
        assertEquals(List.of(ownerUid), UserLists.of(server).reportersOf(other));
        waitFor(() -> activity.mainToolbar == null);
    }

    @Test
    public void aRequiredUpdateShowsADialogThatOnlyClosesTheApp() {
        // The version notice is marked isRequired and names the dialog's title and button texts
        // that the checks below look for.
        MainLists.of(server).setAppVersion(JsonParser.parseString("{\"versionCode\":10100,\"gender\":3,"
                + "\"maxRank\":100,\"maxSdk\":100,\"links\":[{\"store\":\"bazaar\",\"url\":\"https://example.org/app\"}],"
                + "\"isRequired\":true,\"requiredGender\":3,\"titleDialog\":\"Update required\","
                + "\"description\":\"This version no longer works\",\"positiveBtnTextDialog\":\"Update\","
                + "\"negativeBtnTextDialog\":\"Close\"}").getAsJsonObject());
        MainActivity activity = open();
        waitFor(() -> activity.getCurrentDialog() != null && activity.getCurrentDialog().isShowing());
        AlertDialog dialog = activity.getCurrentDialog();
        // Not cancelable, so back or a touch outside cannot dismiss it.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains("Update required"));

        // Close must finish the activity rather than only dismiss the dialog.
        withText(root, "Close").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAfterAWhileAsksForAnOpinionAndSendsTheComment() {
        MainActivity activity = open();
        // Half an hour on the main screen.
        activity.getViewModel().lastRequestTime = (System.currentTimeMillis() - 31 * 60_000L);
        // After that long a stay, back shows a prompt instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(activity.isFinishing());

        ask.findViewById(R.id.negativeButton).performClick();
        ShadowLooper.idleMainLooper();
        Dialog rateOrTell = ShadowDialog.getLatestDialog();
        // The negative answer opens a second dialog, distinct from the first.
        assertTrue(rateOrTell != ask && rateOrTell.isShowing());
        rateOrTell.findViewById(R.id.leftButton).performClick();
        ShadowLooper.idleMainLooper();
        // Asked again in three days.
        long left = PrefsHolder.prefs.getLong("nextRequestComment", 0L) - System.currentTimeMillis();
        // Three days is 259,200,000 ms. The lower bound leaves up to a minute between the app
        // writing the time and this read.
        assertTrue(left > TimeUnit.DAYS.toMillis(3) - 60_000L && left <= TimeUnit.DAYS.toMillis(3));

        MessageInputFragment sheet = null;
        // The comment sheet is found among the activity's fragments by type. If there were
        // several, the last one would win.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageInputFragment) sheet = (MessageInputFragment) fragment;
        }
        assertNotNull(sheet);
        View view = sheet.requireView();
        ((TextInputEditText) first(view, TextInputEditText.class)).setText("Too many ads");
        first(view, MaterialButton.class).performClick();
        waitFor(() -> MainLists.of(server).comments().contains("Too many ads"));
    }

    @Test
    public void theTitleTellsTheConnectionState() throws Exception {
        MainActivity activity = open();
        List<String> shown = new CopyOnWriteArrayList<>();
        // The watcher keeps every text the title shows, because a passing state may be replaced
        // before waitFor next looks.
        activity.binding.statusText.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) { shown.add(s.toString()); }
        });
        String connected = activity.getString(R.string.app_name);
        waitFor(() -> connected.contentEquals(activity.binding.statusText.getText()));
        // The server drops the owner's socket, which should switch the title to the connecting
        // state.
        server.drop(ownerUid);
        // "Connecting" with its dots going.
        waitFor(() -> activity.binding.statusText.getText().toString().startsWith(activity.getString(R.string.connecting))
                && activity.binding.statusText.isDotingEnabled());

        // A connection error the socket reports (one with no code of its own) is told too.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HandleErrorFrameKt.handleErrorFrame(new Object[] {"not a code"}, continuation));
        waitFor(() -> shown.contains(activity.getString(R.string.connection_error)));
    }

    private Contact stored(String uid) {
        // Returns the first contact in the local store with that uid, or null if there is none.
        return StoreHolder.store.boxFor(Contact.class).query(Contact_.uid.equal(uid)).build().findFirst();
    }

    private static View withText(View view, String text) {
        // Searches depth-first, checking the view itself before its children, and returns the
        // first TextView whose text equals text exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View first(View view, Class<?> type) {
        // Searches depth-first, checking the view before its children, and returns the first view
        // of the given type, or null.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
