package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Message_;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.MainLists;

/**
 * An admin's items on other users: a group mute, a plain name and a photo's removal from a
 * message's menu, the profile's, the online list's.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminActionsTest {
    private TwoUsers users;

    @Before
    public void start() throws Exception {
        users = new TwoUsers();
        // Raises the app's user's rank on the server before anything signs in through the app. The
        // admin items depend on it; AdminMuteTest's rank-less test sees none.
        users.server.setUserField(TwoUsers.ME, "rank", 2_000_000);
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void aGroupMuteKeepsTheSendersMessagesOutOfTheGroupForItsMinutes() throws Exception {
        // Stores the owner record fetched from the server, so the app sees the raised rank.
        users.storeOwner();
        MainLists.of(users.server).addGroup("g-1", "Tehran", 2);
        Contact group = new Contact();
        group.setUid("g-1");
        group.setName("Tehran");
        group.setItemType(Contact.TYPE_GROUP);
        // The same extras openChatWithOther puts for a private chat, here for a group contact.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", group);
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        users.otherWritesInGroup("g-1", "g-m-1", "hello Tehran");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "hello Tehran") != null);

        TwoUsers.longPress(chat, "hello Tehran");
        TwoUsers.choose(R.id.suspend_1_hour);
        // The made toast confirms the mute. String.valueOf turns a missing toast into the text
        // "null", so the wait keeps polling instead of failing on null.
        waitFor(() -> chat.getString(R.string.made).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        users.otherWritesInGroup("g-1", "g-m-2", "while muted");
        // Waits until the server has taken the muted message. This makes sure it was handled while
        // the mute still held, before the clock moves.
        users.waitSent("g-m-2");
        // 60 × 60,000 + 1,000 = 3,601,000 ms: one second past the hour-long mute.
        users.server.advanceClock(60 * 60_000L + 1_000L);
        users.otherWritesInGroup("g-1", "g-m-3", "after the mute");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "after the mute") != null);
        // Checked only after the later message has shown, so the absence is not just a message
        // still in flight.
        assertNull(TwoUsers.findText(chat.binding.messages, "while muted"));
    }

    @Test
    public void aMessagesNameItemGivesTheSenderAPlainNameForItsHours() throws Exception {
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-1", "my fancy name");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "my fancy name") != null);

        TwoUsers.longPress(chat, "my fancy name");
        TwoUsers.choose(R.id.restrict_1_hour);
        waitFor(() -> chat.getString(R.string.made).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // A name beginning with "User " is the plain name the restriction gives.
        assertTrue(users.owner(users.other).getName().startsWith("User "));
        // The other user's own rename attempt must be refused while the restriction lasts.
        String answer = users.post("user/changeName?name=Sara2", users.other.get("accessToken").getAsString());
        assertTrue(answer, answer.contains("cannot be changed yet"));
    }

    @Test
    public void aPhotosRemovalFromItsMenuTakesThePhotoOffTheServer() throws Exception {
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        String path = users.otherSendsPhoto("m-p");
        // Type 2 is the type otherSendsPhoto puts on the message, so this waits for the photo to
        // become the last row.
        waitFor(() -> chat.messageAdapter.getItemCount() > 0
                && chat.messageAdapter.getMessage(chat.messageAdapter.getItemCount() - 1).getType() == 2);
        // The row's view holder only exists after layout. The last adapter position is the photo.
        TwoUsers.layout(chat.binding.messages);
        chat.binding.messages.findViewHolderForAdapterPosition(chat.messageAdapter.getItemCount() - 1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();

        // Opens the media submenu, then picks its removal item.
        TwoUsers.choose(R.id.menu_restrict_media);
        TwoUsers.choose(R.id.restrict_media_remove);
        waitFor(() -> chat.getString(R.string.made).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The path the upload returned must no longer be served.
        assertFalse(users.serves(path));
    }

    @Test
    public void theProfilesGenderCorrectionTurnsTheUsersGender() throws Exception {
        // This server flag makes the profile menu's gender item visible for the app's user.
        users.server.setUserField(TwoUsers.ME, "adminGenderCorrection", true);
        users.storeOwner();
        ProfileActivity profile = users.openOthersProfile();
        waitFor(() -> profile.menu != null && profile.menu.findItem(R.id.action_admin_gender).isVisible());

        profile.menu.performIdentifierAction(R.id.action_admin_gender, 0);
        // BooleanSupplier cannot throw checked exceptions, so the server fetch's IOException is
        // rethrown as an AssertionError.
        waitFor(() -> {
            try {
                return users.owner(users.other).getGender() == 1;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anOnlineUserGetsTheCreditTheAdminAdds() throws Exception {
        // This server flag enables the recharge item in the online list's selection toolbar.
        users.server.setUserField(TwoUsers.ME, "adminRechargeCredit", true);
        users.storeOwner();
        // The other user must be connected to appear in the online list.
        users.connectOther();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.binding.onlinePanel.userList;
        waitFor(() -> TwoUsers.rows(list).size() == 1 && TwoUsers.rows(list).get(0) instanceof User);
        TwoUsers.layout(list);
        // A long press selects the user and shows secondToolbar with its items.
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.secondToolbar.getMenu().findItem(R.id.menu_recharge_credit).isVisible());

        main.secondToolbar.getMenu().performIdentifierAction(R.id.menu_recharge_credit, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by walking the decor view.
        editText(ask.getWindow().getDecorView()).setText("250");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A null secondToolbar shows that the selection has ended after the recharge.
        waitFor(() -> main.secondToolbar == null);
        assertEquals(250, users.owner(users.other).getCredit());
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none.
     */
    private static EditText editText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
