package requests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static requests.TwoUsers.uid;
import static requests.TwoUsers.waitFor;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserLists;

/**
 * A message another user reported reaches the connected admin (onReport) in the chat with its
 * sender; the admin's ban from the message's menu drops and refuses the sender, and the report
 * tells it (reportAdminAction); so does the mute of the reporter from the report's own menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportToAdminTest {
    private static final String REZA = "+989120000033";
    private TwoUsers users;

    @After
    public void stop() {
        if (users != null) users.stop();
    }

    @Test
    public void aReportReachesTheAdminWhoseBanShowsOnIt() throws Exception {
        ChatActivity chat = reportedToTheAdmin();
        TwoUsers.longPress(chat, "rude words");
        TwoUsers.choose(R.id.ban_1_hour);
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "Banned for 60 minutes by Arman") != null);
        long until = UserLists.of(users.server).bannedUntil(TwoUsers.OTHER);
        assertTrue(Math.abs(until - (System.currentTimeMillis() + 60 * 60_000L)) < 30_000L);
        waitFor(() -> !users.server.isConnected(uid(users.other)));
        assertFalse(users.server.isConnected(uid(users.other)));
    }

    @Test
    public void theReportRowsMenuMutesTheReporter() throws Exception {
        ChatActivity chat = reportedToTheAdmin();
        TwoUsers.longPress(chat, "Reza reported: rude words");
        TwoUsers.choose(R.id.menu_penalize_reporter);
        TwoUsers.choose(R.id.penalize_reporter_15);
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "Reporter muted for 15 minutes by Arman") != null);
        long until = UserLists.of(users.server).mutedUntil(REZA);
        assertTrue(Math.abs(until - (System.currentTimeMillis() + 15 * 60_000L)) < 30_000L);
    }

    /** The admin's chat with the other user, who wrote "rude words", which Reza reported. */
    private ChatActivity reportedToTheAdmin() throws Exception {
        users = new TwoUsers();
        users.server.setUserField(TwoUsers.ME, "rank", 2_000_000);
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-1", "rude words");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "rude words") != null);

        users.server.addUser(REZA, "Reza", 1);
        JsonObject reza = users.signIn(REZA);
        users.post("user/reportMessage", reza.get("accessToken").getAsString(),
                "[{\"uid\":\"m-1\",\"senderUid\":\"" + uid(users.other) + "\",\"text\":\"rude words\"}]");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "Reza reported: rude words") != null);
        return chat;
    }
}
