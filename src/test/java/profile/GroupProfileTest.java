package profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.messaging.MessageDispatcher;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileGroupActivity;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group chat's header opens the group's profile: its name, bio, size and members. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {
    private static final String PHONE = "+989120000051";
    private static final String OTHER = "+989120000052";
    private final Stand stand = new Stand();

    @After
    public void stop() {
        Socket socket = MessageDispatcher.socket;
        if (socket != null) socket.disconnect();
        MessageDispatcher.socket = null;
        stand.stop();
    }

    @Test
    public void theGroupChatsHeaderOpensTheGroupsProfile() throws Exception {
        stand.server.addUser(OTHER, "Sara", 2);
        stand.call("GET", "user/groupProfile?uid=g-general&isPrivate=false", stand.signIn(OTHER));
        stand.server.addUser(PHONE, "Arman", 1);
        OwnerUser owner = stand.signInApp(PHONE);
        owner.setId(OwnerUser.ID_CURR_USER);
        StoreHolder.store.boxFor(OwnerUser.class).put(owner);
        Group group = new Group();
        group.setUid("g-general");
        group.setName("General");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", new Contact(group));
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        chat.binding.name.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileGroupActivity.class.getName(), next.getComponent().getClassName());
        ProfileGroupActivity activity = Robolectric.buildActivity(ProfileGroupActivity.class, next).setup().get();
        Stand.until(() -> "General".contentEquals(activity.binding.nameText.getText())
                && activity.onlineListAdapter.getItemCount() == 2);
        assertEquals("Everyone's room", String.valueOf(activity.binding.bioText.getText()));
        assertEquals("2", String.valueOf(activity.binding.sizeText.getText()));
        List<String> members = new ArrayList<>();
        for (Object item : activity.onlineListAdapter.getCurrentList()) members.add(((User) item).getName());
        assertEquals(List.of("Sara", "Arman"), members);
    }
}
