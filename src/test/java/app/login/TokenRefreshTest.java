/*
 * Checks that an API call made with an expired access token still gets its answer, after the token
 * is refreshed and the request repeated. The test signs in over plain HTTP and stores both tokens
 * through PrefsHolder. It then has the server expire access tokens and asks for the owner through
 * ApiClient. Finally it checks which of the two stored tokens changed.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.network.api.ApiClient;
import app.network.api.UserApi;
import app.util.PrefsHolder;
import chat.pechpech.model.entity.OwnerUser;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private static final String PHONE = "+989121234567";
    private final StandInServer server = new StandInServer();
    private String base;

    @Before
    public void start() {
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
        server.addUser(PHONE, "Nima", 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each call uses a new OkHttpClient. The response is closed by try-with-resources after its
     * body is parsed as a JSON object.
     */
    private JsonObject post(String path) throws IOException {
        Request request = new Request.Builder().url(base + path).post(RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        // %2B is the URL-encoded plus sign of +98. A raw + in a query string would be read as a
        // space.
        post("login?phone=%2B989121234567&client=live");
        JsonObject auth = post("auth?phone=%2B989121234567&code=" + server.lastCode(PHONE));
        PrefsHolder.saveAccessToken(auth.get("accessToken").getAsString());
        PrefsHolder.saveRefreshToken(auth.get("refreshToken").getAsString());
        // Only access tokens are expired here. The refresh token is expected to keep working, and
        // the final assertions rely on it being unchanged.
        server.expireAccessTokens();

        // As the app asks for its owner: a service with the stored token, through ApiClient.
        UserApi api = ApiClient.createService(UserApi.class, null, null, 0L, null, 30);
        // runBlocking holds the test thread until the suspending call completes and returns its
        // result. From Java, each Kotlin suspend function takes its continuation as an explicit
        // last argument, which is why the lambdas pass c and continuation along.
        Object owner = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiClient.INSTANCE.call(c -> api.getOwnerUser("live", c), continuation));

        assertEquals(PHONE, ((OwnerUser) owner).getPhone());
        // The stored access token must have been replaced by the refresh, while the refresh token
        // stays as the sign-in gave it.
        assertNotEquals(auth.get("accessToken").getAsString(), PrefsHolder.prefs.getString("accessToken", ""));
        assertEquals(auth.get("refreshToken").getAsString(), PrefsHolder.prefs.getString("refreshToken", ""));
    }
}
