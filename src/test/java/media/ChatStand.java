package media;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StandInServer;

/**
 * Two users on the stand-in server: the app's user with the chat opened as the chat list opens
 * it, the other through a socket.io client (the media store is {@link Gallery}).
 */
abstract class ChatStand {
    final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    String base;
    Socket other;

    @Before
    public void start() {
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
        forgetFileRoots();
    }

    @After
    public void stop() {
        if (other != null) other.close();
        Socket socket = MessageDispatcher.socket;
        if (socket != null) socket.disconnect();
        MessageDispatcher.socket = null;
        server.stop();
        Gallery.clear();
        forgetFileRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while every test gets its own
     * files folder: the cropper's file provider reads its roots again in each test.
     */
    private static void forgetFileRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The chat with other, signed in as me, opened as the chat list opens it. */
    ChatActivity openChatWith(JsonObject me, JsonObject other) {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("contact", new Contact(peerUser));
        intent.putExtra("focusGroupMsgUid", (String) null);
        intent.putExtra("loadGroupInfoRemote", false);
        intent.putExtra("isDarkTheme", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("not shown within 15 s", condition.getAsBoolean());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String uid(JsonObject auth) {
        return auth.getAsJsonObject("user").get("uid").getAsString();
    }

    static JsonObject json(Object arg) {
        return JsonParser.parseString(arg.toString()).getAsJsonObject();
    }

    JsonObject signIn(String phone, String name) throws IOException {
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

    /** The bytes the server serves under path (a media path as messages carry it). */
    byte[] download(String path) throws IOException {
        try (Response response = http.newCall(new Request.Builder().url(base + path).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        }
    }

    /** The other user's connection; private messages (and first ones, as requests) go into messages. */
    Socket connect(JsonObject auth, BlockingQueue<Object[]> messages) {
        IO.Options options = new IO.Options();
        options.query = "token=" + auth.get("accessToken").getAsString();
        options.transports = new String[]{"websocket"};
        options.reconnection = false;
        Socket socket = IO.socket(java.net.URI.create(base), options);
        socket.on("pvMessage", messages::add);
        socket.on("onRequest", messages::add);
        socket.connect();
        return socket;
    }
}
