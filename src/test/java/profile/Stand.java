/*
 * Starts a StandInServer, keeps the base URL it returns and sets the pechpech.baseUrl system
 * property to it. It then drives the server's login, auth, registerV2 and addAvatar endpoints over
 * OkHttp to get tokens and set up data. signInApp also writes the tokens and logged flags to the
 * app's preferences and puts the fetched owner into UserSession, so screens built afterwards act
 * as signed in. until runs the main looper between checks, so posted UI work can finish while a
 * test waits.
 */
package profile;

import android.view.View;

import app.util.PrefsHolder;
import app.util.UserSession;
import chat.pechpech.model.entity.OwnerUser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** The stand-in server with signed-in users, the app signed in as one of them, and a wait. */
final class Stand {
    final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    final String base;

    Stand() {
        base = server.start(0);
        // Any code that reads pechpech.baseUrl reaches this server.
        System.setProperty("pechpech.baseUrl", base);
    }

    /** A registered user's access token. */
    String signIn(String phone) throws IOException {
        // A leading + must be percent-encoded, or the query decodes it as a space; "+98..."
        // becomes "%2B98...".
        String query = "phone=" + phone.replace("+", "%2B");
        // Login comes first; auth then uses the code that server.lastCode reports for this phone.
        call("POST", "login?" + query + "&client=live", null);
        // Reads accessToken; register reads registerToken from the same auth reply instead.
        return call("POST", "auth?" + query + "&code=" + server.lastCode(phone), null).get("accessToken").getAsString();
    }

    /** Signs the app in as this user, with its owner stored, as after login; returns the owner. */
    OwnerUser signInApp(String phone) throws IOException {
        String query = "phone=" + phone.replace("+", "%2B");
        call("POST", "login?" + query + "&client=live", null);
        JsonObject tokens = call("POST", "auth?" + query + "&code=" + server.lastCode(phone), null);
        String token = tokens.get("accessToken").getAsString();
        // commit writes synchronously, so the tokens and flags are in place before any activity
        // reads them.
        PrefsHolder.prefs.edit().putString("accessToken", token)
                .putString("refreshToken", tokens.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true).putBoolean("loggedChat", true).commit();
        // The owner is fetched with the new token and mapped onto OwnerUser by Gson.
        OwnerUser owner = new Gson().fromJson(call("GET", "user/ownerUser", token), OwnerUser.class);
        UserSession.INSTANCE.toEntity(owner);
        UserSession.INSTANCE.setUid(owner.getUid());
        return owner;
    }

    /** Registers a user through registerV2 with this RegisterReqBody; returns the access token. */
    String register(String phone, String body) throws IOException {
        String query = "phone=" + phone.replace("+", "%2B");
        call("POST", "login?" + query + "&client=live", null);
        String registerToken = call("POST", "auth?" + query + "&code=" + server.lastCode(phone), null)
                .get("registerToken").getAsString();
        // registerV2 takes the register token, not an access token, in Authorization, and the JSON
        // body exactly as given.
        Request request = new Request.Builder().url(base + "registerV2?client=live").header("Authorization", registerToken)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            // try-with-resources closes the response after its body has been read once.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("accessToken").getAsString();
        }
    }

    /** Adds a picture to the user's avatars through addAvatar; returns its path. */
    String addAvatar(String token, byte[] picture) throws IOException {
        // A multipart form with one part named file; the file name and JPEG type stay the same
        // whatever the bytes are.
        RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", RequestBody.create(picture, MediaType.get("image/jpeg"))).build();
        Request request = new Request.Builder().url(base + "user/addAvatar").header("Authorization", token).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("uri").getAsString();
        }
    }

    /** The owner's screen, started as the main screen's avatar starts it. */
    static android.content.Intent ownerProfile(OwnerUser owner) {
        // Wraps the owner's user in a Contact under the contact extra.
        return new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                chat.pechpech.view.ProfileOwnerActivity.class)
                .putExtra("contact", new chat.pechpech.model.entity.Contact(owner.getUser()));
    }

    /** A call as the holder of token (none for null); POSTs send an empty body. */
    JsonObject call(String method, String path, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path);
        // Calls made with a null token, such as login and auth, send no Authorization header.
        if (token != null) request.header("Authorization", token);
        // POST needs a body in OkHttp, so an empty one is sent; any method other than POST goes
        // out as GET, the builder's default.
        if (method.equals("POST")) request.post(RequestBody.create(new byte[0], MediaType.get("text/plain")));
        try (Response response = http.newCall(request.build()).execute()) {
            // The status is not checked; every reply is parsed as a JSON object, and any other
            // body makes getAsJsonObject throw.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The HTTP status of a call as the holder of token. */
    int status(String method, String path, String token) throws IOException {
        // Unlike call, the header is always set, so token must not be null.
        Request.Builder request = new Request.Builder().url(base + path).header("Authorization", token);
        if (method.equals("POST")) request.post(RequestBody.create(new byte[0], MediaType.get("text/plain")));
        try (Response response = http.newCall(request.build()).execute()) {
            // Only the code is returned; the body is dropped when the response closes.
            return response.code();
        }
    }

    void stop() {
        server.stop();
    }

    static void until(BooleanSupplier condition) {
        // Ten-second deadline on the wall clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the main looper's pending tasks before each check, so posted UI updates happen
            // while the test waits.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that holds on the first pass never times
            // out.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The 20 ms pause gives other threads, such as network calls, time to progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920 pixels, so its children get real
     * sizes without a window.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
