package app.chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import app.messaging.MessageDispatcher;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StandInServer;

/**
 * Two users on the stand-in server: the app's user with the chat opened as the chat list opens
 * it, the other through a socket.io client (as in ChatTextTest).
 */
public abstract class TwoUserChat {
    protected final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    protected String base;
    protected Socket other;

    @Before
    public void start() {
        // WorkManager keeps the instance that an earlier test's application made: this test's
        // work gets its own, as an app's process has.
        try {
            java.lang.reflect.Field workManager = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            androidx.work.impl.WorkManagerImpl.setDelegate(null);
            androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
    }

    @After
    public void stop() {
        if (other != null) other.close();
        Socket socket = MessageDispatcher.socket;
        if (socket != null) socket.disconnect();
        MessageDispatcher.socket = null;
        server.stop();
    }

    protected ChatActivity openChatWith(JsonObject me, JsonObject other) {
        return openChatWith(me, other, false);
    }

    /** The chat with other, signed in as me; listed: other is a stored contact of the chat list. */
    protected ChatActivity openChatWith(JsonObject me, JsonObject other, boolean listed) {
        JsonObject peer = other.getAsJsonObject("user");
        User peerUser = new User();
        peerUser.setUid(peer.get("uid").getAsString());
        peerUser.setName(peer.get("name").getAsString());
        Contact contact = new Contact(peerUser);
        if (listed) contact.setId(StoreHolder.store.boxFor(Contact.class).put(contact));
        return openChat(me, contact);
    }

    /** The chat with contact (a user or a group), signed in as me. */
    protected ChatActivity openChat(JsonObject me, Contact contact) {
        PrefsHolder.prefs.edit()
                .putString("accessToken", me.get("accessToken").getAsString())
                .putString("refreshToken", me.get("refreshToken").getAsString())
                .commit();
        JsonObject user = me.getAsJsonObject("user");
        OwnerUser owner = new OwnerUser();
        owner.setUid(user.get("uid").getAsString());
        owner.setName(user.get("name").getAsString());
        owner.setId(OwnerUser.ID_CURR_USER);
        StoreHolder.store.boxFor(OwnerUser.class).put(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** The sign-in of me as the app keeps it, to the account and the chats (as the launcher finds it). */
    public static void signedIn(JsonObject me) {
        PrefsHolder.prefs.edit()
                .putString("accessToken", me.get("accessToken").getAsString())
                .putString("refreshToken", me.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true)
                .putBoolean("loggedChat", true)
                .commit();
    }

    /**
     * Signed in as me, the main screen's groups strip shows the group name as its only row; a tap
     * on it: the intent of the chat it starts.
     */
    protected static Intent openGroupFromStrip(JsonObject me, String name) throws InterruptedException {
        signedIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.binding.groupList.getChildCount() == 1 && findText(main.binding.groupList, name) != null);
        main.binding.groupList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** Types text into the chat's input and taps the send button. */
    protected static void send(ChatActivity chat, String text) throws InterruptedException {
        chat.binding.input.setText(text);
        tap(chat.binding.actionSwitcher);
        waitFor(() -> findText(chat.binding.messages, text) != null);
    }

    /** A long press on the bubble that shows text (its row in the list). */
    static void longPress(ChatActivity chat, String text) {
        View view = findText(chat.binding.messages, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses the item id of the menu that the long press opened. */
    static void choose(int id) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.view.MenuItem && ((android.view.MenuItem) item).getItemId() == id) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view holder of the row that shows text, or null. */
    static RecyclerView.ViewHolder rowOf(ChatActivity chat, String text) {
        View view = findText(chat.binding.messages, text);
        if (view == null) return null;
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return chat.binding.messages.getChildViewHolder(view);
    }

    /** How many views under view show text. */
    static int count(View view, String text) {
        int found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found += count(group.getChildAt(i), text);
        }
        return found;
    }

    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("not shown within 10 s", condition.getAsBoolean());
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String uid(JsonObject auth) {
        return auth.getAsJsonObject("user").get("uid").getAsString();
    }

    protected static JsonObject json(Object arg) {
        return JsonParser.parseString(arg.toString()).getAsJsonObject();
    }

    protected JsonObject signIn(String phone, String name) throws IOException {
        server.addUser(phone, name, 1);
        post("login?phone=" + phone + "&client=live");
        return JsonParser.parseString(post("auth?phone=" + phone + "&code=" + server.lastCode(phone))).getAsJsonObject();
    }

    private String post(String path) throws IOException {
        Request request = new Request.Builder().url(base + path).post(RequestBody.create(new byte[0])).build();
        try (Response response = http.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The other user's connection; each of events goes into its queue as it comes. */
    protected Socket connect(JsonObject auth, Object... eventsAndQueues) {
        IO.Options options = new IO.Options();
        options.query = "token=" + auth.get("accessToken").getAsString();
        options.transports = new String[]{"websocket"};
        options.reconnection = false;
        Socket socket = IO.socket(java.net.URI.create(base), options);
        for (int i = 0; i < eventsAndQueues.length; i += 2) {
            @SuppressWarnings("unchecked")
            BlockingQueue<Object[]> queue = (BlockingQueue<Object[]>) eventsAndQueues[i + 1];
            socket.on((String) eventsAndQueues[i], queue::add);
            // A first message from someone the user has not written to comes as a request.
            if (eventsAndQueues[i].equals("pvMessage")) socket.on("onRequest", queue::add);
        }
        socket.connect();
        return socket;
    }
}
