/*
 * Deletes a sent text from its long-press menu and checks both sides. The dialog's checkbox is
 * left checked, and OK is pressed. The bubble must leave the list, and the other socket must hear
 * a pvMessage with the same uid and type 20. Then the reverse case runs: the other user sends a
 * message and re-sends its uid with type 20, and the chat must drop it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

/** Delete from the message menu, for both sides of a private chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DeleteTest extends TwoUserChat {

    @Test
    public void aMessageDeletedForBothGoesFromBothSides() throws Exception {
        JsonObject me = signIn("09120000061", "Arman");
        JsonObject sara = signIn("09120000062", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara, "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);
        send(chat, "oops");
        Object[] sent = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", sent);
        // This is the uid of the message as the other user received it, kept to match the delete
        // event later.
        String uid = json(sent[0]).get("uid").getAsString();

        longPress(chat, "oops");
        choose(R.id.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox forSara = findCheckBox(dialog.getWindow().getDecorView());
        // OK is pressed without touching the checkbox, so deleting for both sides depends on it
        // being checked from the start.
        assertTrue("delete for the other user is offered checked", forSara.isChecked());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> findText(chat.binding.messages, "oops") == null);

        // The same queue is read again; the first pvMessage was taken above, so this one is the
        // delete.
        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user heard of no delete", args);
        JsonObject deleted = json(args[0]);
        assertEquals(uid, deleted.get("uid").getAsString());
        assertEquals(20, deleted.get("type").getAsInt());

        // The other user deletes a message of theirs: it goes from the chat too.
        other.emit("pvMessage", "{\"uid\":\"m-sara-4\",\"type\":0,\"text\":\"wrong chat\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "wrong chat") != null);
        // The uid matches the message just shown, with type 20 in place of 0.
        other.emit("pvMessage", "{\"uid\":\"m-sara-4\",\"type\":20,\"text\":\"wrong chat\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        waitFor(() -> findText(chat.binding.messages, "wrong chat") == null);
    }

    /**
     * Searches the view tree depth first, in child order. Returns the first CheckBox found, or
     * null when there is none.
     */
    private static CheckBox findCheckBox(android.view.View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
