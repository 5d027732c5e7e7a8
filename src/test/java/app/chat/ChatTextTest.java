package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.messaging.MessageDispatcher;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StandInServer;

/**
 * The chat with another user, opened as the chat list opens it, with both users on the stand-in
 * server: the app's user through the app's own connection, the other through a socket.io client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatTextTest {
    private final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    private String base;
    private Socket other;

    @Before
    public void start() {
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

    @Test
    public void aTextFromTheOtherUserShowsInTheChat() throws Exception {
        JsonObject me = signIn("09120000021", "Arman");
        JsonObject sara = signIn("09120000022", "Sara");
        ChatActivity chat = openChatWith(me, sara);

        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara.get("accessToken").getAsString(), "connect", connected);
        assertNotNull(connected.poll(10, TimeUnit.SECONDS));
        other.emit("pvMessage", "{\"uid\":\"m-sara-1\",\"type\":0,\"text\":\"salam Arman\",\"receiverUid\":\""
                + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");

        waitFor(() -> findText(chat.binding.messages, "salam Arman") != null);
    }

    @Test
    public void aTextSentInTheChatReachesTheOtherUser() throws Exception {
        JsonObject me = signIn("09120000023", "Arman");
        JsonObject sara = signIn("09120000024", "Sara");
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        other = connect(sara.get("accessToken").getAsString(), "pvMessage", received);
        ChatActivity chat = openChatWith(me, sara);

        chat.binding.input.setText("dorood Sara");
        tap(chat.binding.actionSwitcher);

        // The bubble shows at once, and the input is empty again.
        waitFor(() -> findText(chat.binding.messages, "dorood Sara") != null);
        assertEquals(0, chat.binding.input.length());

        Object[] args = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other user got no message", args);
        JsonObject message = JsonParser.parseString(args[0].toString()).getAsJsonObject();
        assertEquals("dorood Sara", message.get("text").getAsString());
        assertEquals(uid(me), message.get("senderUid").getAsString());
        assertEquals(uid(sara), message.get("receiverUid").getAsString());
    }

    /** The chat with other, opened as ChatNavigator opens it, signed in as me. */
    private ChatActivity openChatWith(JsonObject me, JsonObject other) {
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

        JsonObject peer = other.getAsJsonObject("user");
        User peerUser = new User();
        peerUser.setUid(peer.get("uid").getAsString());
        peerUser.setName(peer.get("name").getAsString());
        Contact contact = new Contact(peerUser);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** A finger down and up on the middle of view, in screen coordinates as a real touch has them. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("not shown within 10 s", condition.getAsBoolean());
    }

    private static TextView findText(View view, String text) {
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

    private static String uid(JsonObject auth) {
        return auth.getAsJsonObject("user").get("uid").getAsString();
    }

    private JsonObject signIn(String phone, String name) throws IOException {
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

    private Socket connect(String token, String event, BlockingQueue<Object[]> events) {
        IO.Options options = new IO.Options();
        options.query = "token=" + token;
        options.transports = new String[]{"websocket"};
        options.reconnection = false;
        Socket socket = IO.socket(java.net.URI.create(base), options);
        socket.on(event, events::add);
        // A first message from someone the user has not written to comes as a request.
        if (event.equals("pvMessage")) socket.on("onRequest", events::add);
        socket.connect();
        return socket;
    }
}
