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
 * tells it (reportAdminAction).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportToAdminTest {
    private TwoUsers users;

    @After
    public void stop() {
        if (users != null) users.stop();
    }

    @Test
    public void aReportReachesTheAdminWhoseBanShowsOnIt() throws Exception {
        users = new TwoUsers();
        users.server.setUserField(TwoUsers.ME, "rank", 2_000_000);
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-1", "rude words");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "rude words") != null);

        users.server.addUser("+989120000033", "Reza", 1);
        JsonObject reza = users.signIn("+989120000033");
        users.post("user/reportMessage", reza.get("accessToken").getAsString(),
                "[{\"uid\":\"m-1\",\"senderUid\":\"" + uid(users.other) + "\",\"text\":\"rude words\"}]");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "Reza reported: rude words") != null);

        TwoUsers.longPress(chat, "rude words");
        TwoUsers.choose(R.id.ban_1_hour);
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "Banned for 60 minutes by Arman") != null);
        long until = UserLists.of(users.server).bannedUntil(TwoUsers.OTHER);
        assertTrue(Math.abs(until - (System.currentTimeMillis() + 60 * 60_000L)) < 30_000L);
        waitFor(() -> !users.server.isConnected(uid(users.other)));
        assertFalse(users.server.isConnected(uid(users.other)));
    }
}
