/*
 * Checks what the app refreshes by itself while a screen stays open: the main screen's group list,
 * and typing indications that go away. The first test gives the server and the stored owner the
 * same groups delay of 300 and waits for the session to read it. It then adds a second group after
 * the first load and waits for it to appear. The typing tests have a second socket emit typing to
 * the first user, then poll the chat list row or the chat's messages until the indication shows
 * and then clears. launch and typingBubbles are the shared helpers.
 */
package realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.chat.TwoUserChat;
import app.chat.bubble.TypingMessageHolder;
import app.util.StoreHolder;
import app.util.UserSession;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.LauncherActivity;
import chat.pechpech.view.MainActivity;
import stubserver.MainLists;

/** What the screens refresh on their own while they show: the groups strip, and typing that stops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RefresherTest extends TwoUserChat {

    @Test
    public void theGroupsStripLoadsAgainWhileTheMainScreenShows() throws Exception {
        JsonObject me = signIn("09120000091", "Arman");
        // The owner's groups delay, as the server sends it and the last session stored it.
        server.setUserField("09120000091", "groupsLoaderDelay", 300);
        // The owner is stored under OwnerUser.ID_CURR_USER so it is the row the launcher reads;
        // without it the launch condition on a delay of 300 would time out.
        OwnerUser owner = new OwnerUser();
        owner.setUid(uid(me));
        owner.setName("Arman");
        owner.setGroupsLoaderDelay(300);
        owner.setId(OwnerUser.ID_CURR_USER);
        StoreHolder.store.boxFor(OwnerUser.class).put(owner);
        // This group is on the server before launch, so it comes with the first load.
        MainLists.of(server).addGroup("g-1", "Tehran", 2);
        // The launcher's start takes the stored owner's settings.
        MainActivity main = launch(me, () -> UserSession.INSTANCE.getGroupsLoaderDelay() == 300L);
        waitFor(() -> findText(main.binding.groupList, "Tehran") != null);

        // Added only after the first load has shown, so it appears only if the list loads again
        // while the screen stays open.
        MainLists.of(server).addGroup("g-2", "Shiraz", 3);
        waitFor(() -> findText(main.binding.groupList, "Shiraz") != null);
    }

    @Test
    public void aTypingRowOfTheChatListGoesAfterAMoment() throws Exception {
        JsonObject me = signIn("09120000092", "Arman");
        JsonObject sara = signIn("09120000093", "Sara");
        // A contact with a last message is stored before launch, so the chat list has a row whose
        // text the typing indication replaces and later restores.
        User user = new User();
        user.setUid(uid(sara));
        user.setName("Sara");
        Contact contact = new Contact(user);
        contact.setMessage("hi Sara");
        contact.setMessageTime(System.currentTimeMillis());
        StoreHolder.store.boxFor(Contact.class).put(contact);
        // The condition is always true here: nothing in the session needs to settle before the
        // main screen is built.
        MainActivity main = launch(me, () -> true);
        // Waiting for both the row and the server-side connection means the typing event has a
        // connected receiver and a row to change.
        waitFor(() -> findText(main.binding.chatList, "hi Sara") != null && server.isConnected(uid(me)));
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        // poll waits up to 10 s for the second socket's connect event; a null result means it
        // never connected.
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));

        // The typing event carries the first user's uid as its one argument.
        other.emit("typing", uid(me));
        // The expected row text is main_typing formatted with the contact's name.
        String typing = main.getString(R.string.main_typing, "Sara");
        waitFor(() -> findText(main.binding.chatList, typing) != null);
        // 3.5 s later the row shows the last message again.
        waitFor(() -> findText(main.binding.chatList, typing) == null && findText(main.binding.chatList, "hi Sara") != null);
    }

    @Test
    public void theTypingBubbleOfTheChatGoesAfterAMoment() throws Exception {
        JsonObject me = signIn("09120000094", "Arman");
        JsonObject sara = signIn("09120000095", "Sara");
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        ChatActivity chat = openChatWith(me, sara, true);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        waitFor(() -> server.isConnected(uid(me)));

        other.emit("typing", uid(me));
        // The bubble must first show exactly once, then drop to zero with no further event sent.
        waitFor(() -> typingBubbles(chat) == 1);
        waitFor(() -> typingBubbles(chat) == 0);
    }

    /** The app as the launcher starts it, signed in as me: its main screen, once started holds. */
    private MainActivity launch(JsonObject me, java.util.function.BooleanSupplier started) throws InterruptedException {
        // Sign-in state is written before the launcher is built, since the launcher picks its next
        // screen during setup.
        signedIn(me);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher only starts the next screen. That intent is read back, checked, and then
        // used to build the main screen.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // started is polled before the main screen is built, so the screen sees the settings the
        // condition waits for.
        waitFor(started);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Counts attached child views of the messages list whose holder is a TypingMessageHolder; only
     * children that are laid out are counted.
     */
    private static int typingBubbles(ChatActivity chat) {
        int found = 0;
        for (int i = 0; i < chat.binding.messages.getChildCount(); i++) {
            if (chat.binding.messages.getChildViewHolder(chat.binding.messages.getChildAt(i)) instanceof TypingMessageHolder) found++;
        }
        return found;
    }
}
