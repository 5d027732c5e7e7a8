/*
 * Base class for the main-screen tests: it runs a local test server, signs the owner in over HTTP,
 * and writes the session tokens into the app's preferences before each test. Subclasses seed data
 * through store() and contact() or through the server, open the screen with open(), and poll with
 * waitFor() and rows(). The field controller, set by open(), links open() to stop(), which tears
 * the activity down before the server stops. signIn(), post() and connect() act as extra clients
 * against the same base URL.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.BaseItemAdapter;
import app.messaging.HandleErrorFrameKt;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.MainActivity;
import components.MessageInputFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.MainLists;
import stubserver.StandInServer;

/** The main screen's tests: the owner signed in on the stand-in server, and what they look at. */
abstract class MainStand {
    /**
     * Phone number of the signed-in owner, also used as the key for server lookups in the tests.
     */
    static final String OWNER = "+989120000001";
    final StandInServer server = new StandInServer();
    /**
     * A single client is shared by every post() call of one test instance.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Base URL returned by server.start(); every request path and socket URL is appended to it.
     */
    String base;
    String ownerUid;
    /**
     * Stays null until open() is called; stop() relies on that to skip the teardown.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void start() throws IOException {
        // The base URL goes into the system property before any activity is built, so it is in
        // place when open() creates the main screen.
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
        ownerUid = server.addUser(OWNER, "Nima", 2);
        JsonObject tokens = signIn(OWNER);
        // The access and refresh tokens come from a real sign-in against the server. Both login
        // flags are set to true, so the logout tests can check that they were turned false.
        PrefsHolder.prefs.edit()
                .putString("accessToken", tokens.get("accessToken").getAsString())
                .putString("refreshToken", tokens.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true)
                .putBoolean("loggedChat", true)
                .apply();
        // Granting the notification permission up front means the screen never stops to ask for
        // it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() {
        // The activity is driven through pause, stop and destroy before the server goes down, so
        // its teardown still has a server to talk to.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView, including
     * subclasses such as buttons. Only children that exist at the moment are seen, so RecyclerView
     * rows need layout() first.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The main looper is idled once after setup, so work the activity posted while starting
        // has run before the test continues.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. This pass uses a
     * fixed 1080×1920 size.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static List<Item> rows(RecyclerView list) {
        // The looper is idled first, so list updates the adapter has posted are applied before its
        // current list is read.
        ShadowLooper.idleMainLooper();
        return ((BaseItemAdapter) list.getAdapter()).getCurrentList();
    }

    /**
     * Polls for up to 10 seconds of wall-clock time. Each round advances the main looper by 100 ms
     * of scheduled work, then sleeps 20 ms of real time so background threads can make progress. A
     * timeout or an interrupt fails the test with an AssertionError.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void store(Contact... contacts) {
        // All given contacts are written to the local object store in one put call.
        StoreHolder.store.boxFor(Contact.class).put(contacts);
    }

    /**
     * The message time decides the chat order in the tests: a larger time sorts nearer the top.
     */
    static Contact contact(String uid, String name, long time) {
        Contact contact = new Contact();
        contact.setUid(uid);
        contact.setName(name);
        contact.setMessage("hi " + name);
        contact.setMessageTime(time);
        return contact;
    }

    JsonObject signIn(String phone) throws IOException {
        // A raw '+' in a query string is decoded as a space, so it is sent as %2B.
        String query = "phone=" + phone.replace("+", "%2B");
        // The login call makes the server create a code, which lastCode() then reads back for the
        // auth call that returns the token pair.
        post("login?" + query + "&client=live");
        return post("auth?" + query + "&code=" + server.lastCode(phone));
    }

    /**
     * Sends a POST with an empty text/plain body and parses the whole response as a JSON object.
     * The response is closed by try-with-resources.
     */
    JsonObject post(String path) throws IOException {
        Request request = new Request.Builder().url(base + path)
                .post(RequestBody.create(new byte[0], MediaType.get("text/plain"))).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Opens a socket with websocket as the only transport and the access token in the query, and
     * blocks up to 10 seconds for the connect event. The caller is responsible for closing the
     * returned socket.
     */
    io.socket.client.Socket connect(String token) throws Exception {
        io.socket.client.IO.Options options = new io.socket.client.IO.Options();
        options.query = "token=" + token;
        options.transports = new String[]{"websocket"};
        io.socket.client.Socket socket = io.socket.client.IO.socket(base, options);
        java.util.concurrent.CountDownLatch connected = new java.util.concurrent.CountDownLatch(1);
        socket.on(io.socket.client.Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        return socket;
    }
}
