package requests;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.BaseItemAdapter;
import app.messaging.MessageDispatcher;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileActivity;
import chat.pechpech.model.entity.Item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/**
 * The app's user (signed in on the app) and another user (a plain socket.io client) on the
 * stand-in server.
 */
final class TwoUsers {
    /**
     * Phone numbers of the app's user and of the other user, as the server keys them.
     */
    static final String ME = "+989120000031";
    static final String OTHER = "+989120000032";

    final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    final String base;
    /**
     * The auth responses from signIn, holding the accessToken and the user with its uid.
     */
    final JsonObject me;
    final JsonObject other;
    /**
     * Null until connectOther, which keeps it so that later calls reuse the same connection.
     */
    private Socket otherSocket;

    TwoUsers() throws IOException {
        base = server.start(0);
        // The app reads this property for its server, so it must be set before any activity is
        // built.
        System.setProperty("pechpech.baseUrl", base);
        server.addUser(ME, "Arman", 1);
        server.addUser(OTHER, "Sara", 2);
        me = signIn(ME);
        other = signIn(OTHER);
        app.chat.TwoUserChat.signedIn(me);
        // Granted so that notifications of arriving messages can be posted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Closes the other user's socket and the app's static socket. It clears the static socket so
     * the next test starts a fresh connection, then stops the server.
     */
    void stop() {
        if (otherSocket != null) otherSocket.close();
        Socket socket = MessageDispatcher.socket;
        if (socket != null) socket.disconnect();
        MessageDispatcher.socket = null;
        server.stop();
    }

    static String uid(JsonObject auth) {
        return auth.getAsJsonObject("user").get("uid").getAsString();
    }

    /** The other user comes online (its socket connects), once. */
    void connectOther() throws InterruptedException {
        // Later calls return at once, so every write helper can call this first.
        if (otherSocket != null) return;
        IO.Options options = new IO.Options();
        options.query = "token=" + other.get("accessToken").getAsString();
        options.transports = new String[]{"websocket"};
        // With no reconnection, a closed or refused socket stays closed instead of retrying.
        options.reconnection = false;
        otherSocket = IO.socket(java.net.URI.create(base), options);
        CountDownLatch connected = new CountDownLatch(1);
        otherSocket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        // The server's messageSent and groupMessageSent events carry the uids of messages it took.
        // They queue up in sent.
        otherSocket.on("messageSent", args -> sent.add(String.valueOf(args[0])));
        otherSocket.on("groupMessageSent", args -> sent.add(String.valueOf(args[0])));
        otherSocket.connect();
        // Fails the test if the connection takes more than ten seconds.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
    }

    /** The other user writes a text in the group, having joined its room. */
    void otherWritesInGroup(String groupUid, String messageUid, String text) throws InterruptedException {
        connectOther();
        // Both emits go over the one socket in this order, so the join comes before the message.
        otherSocket.emit("joinGroup", groupUid);
        otherSocket.emit("groupMessage", "{\"uid\":\"" + messageUid + "\",\"type\":0,\"text\":\"" + text
                + "\",\"receiverUid\":\"" + groupUid + "\",\"transfer\":1,\"delivery\":2,\"contactType\":2}");
    }

    /** The other user writes a text to the app's user. */
    void otherWrites(String messageUid, String text) throws InterruptedException {
        connectOther();
        otherSocket.emit("pvMessage", "{\"uid\":\"" + messageUid + "\",\"type\":0,\"text\":\"" + text
                + "\",\"receiverUid\":\"" + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
    }

    /** The other user uploads a photo (as the app does) and sends it to the app's user; its media path. */
    String otherSendsPhoto(String messageUid) throws IOException, InterruptedException {
        // A three-byte file is enough for the server to store and serve a path.
        RequestBody file = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "file", RequestBody.create(new byte[] {1, 2, 3})).build();
        Request request = new Request.Builder().url(base + "user/uploadMessageFile?receiverUid=" + uid(me))
                .header("Authorization", other.get("accessToken").getAsString()).post(file).build();
        String path;
        try (Response response = http.newCall(request).execute()) {
            // The upload's answer gives the media path in its uri field.
            path = JsonParser.parseString(response.body().string()).getAsJsonObject().get("uri").getAsString();
        }
        connectOther();
        // Type 2 with mediaPath makes this a photo message. The same path is returned for serves.
        otherSocket.emit("pvMessage", "{\"uid\":\"" + messageUid + "\",\"type\":2,\"mediaPath\":\"" + path
                + "\",\"receiverUid\":\"" + uid(me) + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        return path;
    }

    /** Whether the server serves a media path (as messages carry it). */
    boolean serves(String path) throws IOException {
        // True for any 2xx answer to a plain GET of base + path.
        try (Response response = http.newCall(new Request.Builder().url(base + path).build()).execute()) {
            return response.isSuccessful();
        }
    }

    /** The uids of the other user's messages that the server took, in order. */
    final java.util.concurrent.BlockingQueue<String> sent = new java.util.concurrent.LinkedBlockingQueue<>();

    /** Waits until the server took the other user's message with this uid. */
    void waitSent(String messageUid) throws InterruptedException {
        // Takes uids in arrival order and drops those before the wanted one. For a queue of g-m-1
        // then g-m-2, waiting for g-m-2 consumes both. Each poll waits up to ten seconds.
        while (true) {
            String uid = sent.poll(10, TimeUnit.SECONDS);
            if (uid == null) throw new AssertionError("the server did not take " + messageUid);
            if (uid.equals(messageUid)) return;
        }
    }

    /** The app's user's owner, from the server, stored as after login. */
    void storeOwner() throws IOException {
        // Stored under ID_CURR_USER, the id the app reads its own user from.
        OwnerUser owner = owner(me);
        owner.setId(OwnerUser.ID_CURR_USER);
        StoreHolder.store.boxFor(OwnerUser.class).put(owner);
    }

    /** The signed-in user's own record (OwnerUser) on the server now. */
    OwnerUser owner(JsonObject auth) throws IOException {
        // A GET of user/ownerUser with the given token returns that user's current record, parsed
        // with Gson.
        Request request = new Request.Builder().url(base + "user/ownerUser")
                .header("Authorization", auth.get("accessToken").getAsString()).build();
        try (Response response = http.newCall(request).execute()) {
            return new com.google.gson.Gson().fromJson(response.body().string(), OwnerUser.class);
        }
    }

    /** The chat with the other user, as the chat list opens it. */
    ChatActivity openChatWithOther() {
        // The extras the chat screen reads when opened from the chat list. The first looper idle
        // lets its start-up work run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", otherContact());
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** The other user's profile, as ProfileLauncher opens it. */
    ProfileActivity openOthersProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        intent.putExtra("contact", otherContact());
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /**
     * A contact built from a User with the other user's uid and the name Sara.
     */
    private Contact otherContact() {
        User user = new User();
        user.setUid(uid(other));
        user.setName("Sara");
        return new Contact(user);
    }

    /** A long press on the message bubble that shows text: its menu opens. */
    static void longPress(ChatActivity chat, String text) {
        // The text must be shown, or findText returns null. The climb stops at the view whose
        // parent is the RecyclerView, which is the row that takes long presses.
        View view = findText(chat.binding.messages, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** The items of the menu the long press opened. */
    static List<MenuItem> menuItems() {
        // The long-press menu is the latest popup window. Its ListView adapter holds the entries,
        // and only the MenuItem ones are kept.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        List<MenuItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem) items.add((MenuItem) item);
        }
        return items;
    }

    /** Chooses the item with this id in the menu the long press opened. */
    static void choose(int id) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == id) {
                // Clicks the matching entry with a fresh view from the adapter, then idles so the
                // menu's action runs before returning.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached when no entry has the id. A hidden item therefore fails here.
        throw new AssertionError("no such menu item");
    }

    /**
     * Depth-first search for the first ListView under view, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idles first so that lists submitted to the adapter have been applied before getCurrentList
     * is read. The list's adapter must be a BaseItemAdapter.
     */
    static List<Item> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        return ((BaseItemAdapter) list.getAdapter()).getCurrentList();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if none
     * shows it.
     */
    static TextView findText(View view, String text) {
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

    /**
     * Same polling as Wait.until: idle the looper, check, give up after ten seconds, sleep 20 ms.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    JsonObject signIn(String phone) throws IOException {
        // A + in a query string reads as a space, so it is sent as %2B. The login then asks for a
        // code, which auth sends back from server.lastCode.
        String query = "phone=" + phone.replace("+", "%2B");
        post("login?" + query + "&client=live");
        return JsonParser.parseString(post("auth?" + query + "&code=" + server.lastCode(phone))).getAsJsonObject();
    }

    /**
     * A POST with an empty Authorization header and an empty body, as login and auth need.
     */
    String post(String path) throws IOException {
        return post(path, "");
    }

    /** A POST of a JSON body as the user whose access token is given. */
    String post(String path, String token, String json) throws IOException {
        // Sends json as an application/json body and returns the response body as text, whatever
        // the status.
        Request request = new Request.Builder().url(base + path).header("Authorization", token)
                .post(RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A POST as the user whose access token is given. */
    String post(String path, String token) throws IOException {
        // The same call with an empty body, for actions whose parameters go in the query string.
        Request request = new Request.Builder().url(base + path).header("Authorization", token)
                .post(RequestBody.create(new byte[0])).build();
        try (Response response = http.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
