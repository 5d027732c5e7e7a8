package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StandInServerTest {
    private final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    private final List<Socket> sockets = new ArrayList<>();
    private String base;

    @Before
    public void start() {
        base = server.start(0);
    }

    @After
    public void stop() {
        for (Socket socket : sockets) socket.close();
        server.stop();
    }

    @Test
    public void knownUserSignsInWithTheCodeAndReadsItsOwner() throws IOException {
        server.addUser("+989120000001", "Nima", 1);
        JsonObject login = call("POST", "login?phone=%2B989120000001&client=live", null, null).json;
        assertTrue(login.get("isNewOtp").getAsBoolean());
        assertEquals(60, login.get("remainingTime").getAsInt());
        String code = server.lastCode("+989120000001");

        assertEquals(401, call("POST", "auth?phone=%2B989120000001&code=" + wrong(code), null, null).code);
        JsonObject auth = call("POST", "auth?phone=%2B989120000001&code=" + code, null, null).json;
        assertEquals("Nima", auth.getAsJsonObject("user").get("name").getAsString());

        JsonObject owner = call("GET", "user/ownerUser?client=live", auth.get("accessToken").getAsString(), null).json;
        assertEquals("+989120000001", owner.get("phone").getAsString());
        assertEquals(auth.getAsJsonObject("user").get("uid"), owner.get("uid"));
    }

    @Test
    public void resendGivesTheSameCodeUntilTheWaitIsOver() throws IOException {
        call("POST", "login?phone=09120000002&client=live", null, null);
        String first = server.lastCode("09120000002");
        JsonObject again = call("POST", "login?phone=09120000002&client=live", null, null).json;
        assertFalse(again.get("isNewOtp").getAsBoolean());
        assertEquals(first, server.lastCode("09120000002"));

        server.advanceClock(61_000);
        assertTrue(call("POST", "login?phone=09120000002&client=live", null, null).json.get("isNewOtp").getAsBoolean());
    }

    @Test
    public void newPhoneRegistersWithAFreeName() throws IOException {
        server.addUser("09120000003", "Taken", 1);
        call("POST", "login?phone=09120000004&client=live", null, null);
        JsonObject auth = call("POST", "auth?phone=09120000004&code=" + server.lastCode("09120000004"), null, null).json;
        assertFalse(auth.has("accessToken"));
        String registerToken = auth.get("registerToken").getAsString();

        String body = "{\"name\":\"%s\",\"gender\":2,\"age\":25,\"cityId\":7,\"cityName\":\"Rasht\",\"stateId\":3,"
                + "\"stateName\":\"Gilan\",\"androidId\":\"a\",\"osVersion\":\"35\",\"apiLevel\":35,\"device\":\"d\","
                + "\"model\":\"m\",\"product\":\"p\",\"market\":\"bazaar\"}";
        assertEquals(409, call("POST", "registerV2?client=live", registerToken, String.format(body, "taken")).code);
        JsonObject registered = call("POST", "registerV2?client=live", registerToken, String.format(body, "Sahar")).json;
        assertEquals("Rasht", registered.getAsJsonObject("user").get("cityName").getAsString());

        JsonObject owner = call("GET", "user/ownerUser?client=live", registered.get("accessToken").getAsString(), null).json;
        assertEquals("Sahar", owner.get("name").getAsString());
        assertEquals(2, owner.get("gender").getAsInt());
    }

    @Test
    public void expiredAccessTokenGets400AndTheRefreshTokenRenewsIt() throws IOException {
        JsonObject auth = signIn("09120000005", "Omid");
        server.expireAccessTokens();
        assertEquals(400, call("GET", "user/ownerUser?client=live", auth.get("accessToken").getAsString(), null).code);

        JsonObject tokens = call("POST", "getAccessToken", auth.get("refreshToken").getAsString(), null).json;
        assertNotEquals(auth.get("accessToken"), tokens.get("accessToken"));
        assertEquals(200, call("GET", "user/ownerUser?client=live", tokens.get("accessToken").getAsString(), null).code);
        assertEquals(401, call("POST", "getAccessToken", "unknown", null).code);
    }

    @Test
    public void changeNameRefusesATakenNameAndSuggestsFreeOnes() throws IOException {
        signIn("09120000006", "Sara");
        String token = signIn("09120000007", "Kaveh").get("accessToken").getAsString();

        Result taken = call("POST", "user/changeNameV2?baseName=Sara&name=Sara&gender=2&age=30&cityId=1&cityName=A"
                + "&stateId=1&stateName=B&bio=hi", token, null);
        assertEquals(409, taken.code);
        assertEquals("Sara 1", taken.json.getAsJsonArray("suggestions").get(0).getAsJsonObject().get("text").getAsString());
        String names = call("GET", "user/searchNames?text=sa", token, null).body;
        assertFalse(names.contains("\"Sara\""));
        assertTrue(names.contains("\"text\":\"sa\""));

        JsonObject owner = call("POST", "user/changeNameV2?baseName=Shadi&name=Shadi&gender=2&age=30&cityId=1"
                + "&cityName=A&stateId=1&stateName=B&bio=hi", token, null).json;
        assertEquals("Shadi", owner.get("name").getAsString());
        assertEquals("hi", owner.get("bio").getAsString());
    }

    @Test
    public void termsAndPrivacyPagesAreServed() throws IOException {
        assertTrue(call("GET", "del_privacy.html", null, null).body.contains("<h1>Privacy</h1>"));
        assertTrue(call("GET", "del_terms.html", null, null).body.contains("<h1>Terms of use</h1>"));
    }

    @Test
    public void pvMessageIsKeptForAnOfflineReceiverAndRelayedWithAcknowledgements() throws Exception {
        JsonObject a = signIn("09120000008", "Arman");
        JsonObject b = signIn("09120000009", "Bita");
        String aUid = a.getAsJsonObject("user").get("uid").getAsString();
        String bUid = b.getAsJsonObject("user").get("uid").getAsString();

        BlockingQueue<Object[]> refused = new LinkedBlockingQueue<>();
        connect("not-a-token", "connect_error", refused);
        assertEquals(401, new JSONObject(poll(refused)[0].toString()).getInt("message"));

        BlockingQueue<Object[]> aEvents = new LinkedBlockingQueue<>();
        Socket aSocket = connect(a.get("accessToken").getAsString(), "connect", aEvents);
        poll(aEvents);
        aSocket.on("messageSent", args -> aEvents.add(prefixed("messageSent", args)));
        aSocket.on("messageRead", args -> aEvents.add(prefixed("messageRead", args)));
        aSocket.emit("pvMessage", "{\"uid\":\"m1\",\"type\":0,\"text\":\"salam\",\"receiverUid\":\"" + bUid
                + "\",\"transfer\":1,\"delivery\":2,\"contactType\":1}");
        Object[] sent = poll(aEvents);
        assertEquals("messageSent", sent[0]);
        assertEquals("m1", sent[1]);

        BlockingQueue<Object[]> bEvents = new LinkedBlockingQueue<>();
        Socket bSocket = connect(b.get("accessToken").getAsString(), "pvMessage", bEvents);
        Object[] received = poll(bEvents);
        JsonObject message = JsonParser.parseString(received[0].toString()).getAsJsonObject();
        assertEquals("salam", message.get("text").getAsString());
        assertEquals(aUid, message.get("senderUid").getAsString());
        assertEquals("Arman", message.get("senderName").getAsString());
        assertEquals(2, message.get("transfer").getAsInt());
        assertEquals("Arman", JsonParser.parseString(received[1].toString()).getAsJsonObject().get("name").getAsString());

        bSocket.emit("messageReceived", "m1");
        bSocket.emit("messageRead", "m1", aUid);
        Object[] read = poll(aEvents);
        assertEquals("messageRead", read[0]);
        assertEquals(bUid, read[2]);

        aSocket.on("typing", args -> aEvents.add(prefixed("typing", args)));
        bSocket.emit("typing", aUid);
        assertEquals("Bita", poll(aEvents)[2]);
    }

    private JsonObject signIn(String phone, String name) throws IOException {
        server.addUser(phone, name, 1);
        call("POST", "login?phone=" + phone + "&client=live", null, null);
        return call("POST", "auth?phone=" + phone + "&code=" + server.lastCode(phone), null, null).json;
    }

    private Socket connect(String token, String event, BlockingQueue<Object[]> events) {
        IO.Options options = new IO.Options();
        options.query = "token=" + token;
        options.transports = new String[]{"websocket"};
        options.reconnection = false;
        Socket socket = IO.socket(java.net.URI.create(base), options);
        socket.on(event, events::add);
        sockets.add(socket);
        socket.connect();
        return socket;
    }

    private static Object[] prefixed(String event, Object[] args) {
        Object[] result = new Object[args.length + 1];
        result[0] = event;
        System.arraycopy(args, 0, result, 1, args.length);
        return result;
    }

    private static Object[] poll(BlockingQueue<Object[]> events) throws InterruptedException {
        Object[] args = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event within 10 s", args);
        return args;
    }

    private static String wrong(String code) {
        return code.equals("00000") ? "11111" : "00000";
    }

    private Result call(String method, String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path);
        if (token != null) request.header("Authorization", token);
        RequestBody body = json != null ? RequestBody.create(json, MediaType.get("application/json"))
                : method.equals("POST") ? RequestBody.create(new byte[0]) : null;
        request.method(method, body);
        try (Response response = http.newCall(request.build()).execute()) {
            return new Result(response.code(), response.body().string());
        }
    }

    private static final class Result {
        final int code;
        final String body;
        final JsonObject json;

        Result(int code, String body) {
            this.code = code;
            this.body = body;
            JsonObject parsed = null;
            try {
                parsed = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // a page or a list
            }
            this.json = parsed;
        }
    }
}
