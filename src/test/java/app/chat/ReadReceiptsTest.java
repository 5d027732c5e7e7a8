/*
 * Checks delivery state both ways. A sent message must reach SIGNED with the done tick once the
 * server takes it. It must then reach VERIFIED with the done_all tick after the other socket
 * reports it received and read. A message the other user sends must, once shown, make the app emit
 * messageRead with that message's uid and the app's user uid. delivery and tick read the row
 * holding a given text and give 0 when it is missing.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.bubble.BaseMessageViewHolder;
import app.chat.bubble.MessageAdapter;
import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

/** The ticks of a sent message, and the read receipts of the messages the user sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ReadReceiptsTest extends TwoUserChat {

    @Test
    public void aSentMessageTicksAsTheServerTakesItAndTheOtherUserReadsIt() throws Exception {
        JsonObject me = signIn("09120000031", "Arman");
        JsonObject sara = signIn("09120000032", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);

        send(chat, "are you there");
        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", args);
        String uid = json(args[0]).get("uid").getAsString();
        // The state is waited for, since the server's answer comes after the send returns. The
        // icon is checked only once the state has changed.
        waitFor(() -> delivery(chat, "are you there") == MessageAdapter.SIGNED);
        assertEquals(R.drawable.done, tick(chat, "are you there"));

        // Both events carry the uid taken from the message as it was received; received is sent
        // before read.
        other.emit("messageReceived", uid);
        other.emit("messageRead", uid, uid(me));
        waitFor(() -> delivery(chat, "are you there") == MessageAdapter.VERIFIED);
        assertEquals(R.drawable.done_all, tick(chat, "are you there"));
    }

    @Test
    public void aReceivedMessageInViewIsReportedRead() throws Exception {
        JsonObject me = signIn("09120000033", "Arman");
        JsonObject sara = signIn("09120000034", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        BlockingQueue<Object[]> reads = new LinkedBlockingQueue<>();
        // One socket feeds two queues: connect events go into one and messageRead events into the
        // other.
        other = connect(sara, "connect", connected, "messageRead", reads);
        ChatActivity chat = openChatWith(me, sara);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));

        other.emit("pvMessage", "{\"uid\":\"m-sara-7\",\"type\":0,\"text\":\"did you see it\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "did you see it") != null);

        // No read is sent from the test's side, so this event can only come from the app, after it
        // showed the message.
        Object[] read = reads.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user heard of no read", read);
        assertEquals("m-sara-7", read[0]);
        assertEquals(uid(me), read[1]);
    }

    /**
     * Reads the state from the adapter's message at the row's position, not from the view. Gives 0
     * when no row shows the text.
     */
    private static int delivery(ChatActivity chat, String text) {
        BaseMessageViewHolder row = (BaseMessageViewHolder) rowOf(chat, text);
        return row == null ? 0 : ((MessageAdapter) chat.binding.messages.getAdapter()).getMessage(row.getBindingAdapterPosition()).getDelivery();
    }

    private static int tick(ChatActivity chat, String text) {
        BaseMessageViewHolder row = (BaseMessageViewHolder) rowOf(chat, text);
        ImageView icon = row == null ? null : row.getDeliveryIcon();
        if (icon == null || icon.getDrawable() == null) return 0;
        // Gives the drawable resource id the icon was made from, so it can be compared with
        // R.drawable values; 0 stands for no icon.
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
