/*
 * Has the other user write a message, reports it from the long-press menu, and then checks two
 * results. The server's record of messages reported by the app's user must hold exactly that uid,
 * and the user_reported toast must show.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static requests.TwoUsers.waitFor;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserLists;

/** The message menu's report: the other user's message is reported to the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportMessageTest {
    private TwoUsers users;

    @After
    public void stop() {
        if (users != null) users.stop();
    }

    @Test
    public void aReportedMessageReachesTheServer() throws Exception {
        users = new TwoUsers();
        users.storeOwner();
        ChatActivity chat = users.openChatWithOther();
        users.otherWrites("m-rude", "rude words");
        waitFor(() -> TwoUsers.findText(chat.binding.messages, "rude words") != null);

        TwoUsers.longPress(chat, "rude words");
        TwoUsers.choose(R.id.report);

        UserLists lists = UserLists.of(users.server);
        // Waits for a first report, then requires exactly one, with the message's uid.
        waitFor(() -> !lists.messagesReportedBy(TwoUsers.ME).isEmpty());
        assertEquals(List.of("m-rude"), lists.messagesReportedBy(TwoUsers.ME));
        // A missing toast gives null, which equals treats as false, so the wait keeps going.
        waitFor(() -> chat.getString(R.string.user_reported).equals(ShadowToast.getTextOfLatestToast()));
    }
}
