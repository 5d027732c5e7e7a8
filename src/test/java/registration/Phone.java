package registration;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StandInServer;

/** A phone that signs in on the stand-in server with the code it sends, as the login screens do. */
final class Phone {
    private final OkHttpClient http = new OkHttpClient();
    private final StandInServer server;
    private final String base;
    private final String number;

    Phone(StandInServer server, String base, String number) {
        this.server = server;
        this.base = base;
        this.number = number;
    }

    /** The code step's answer: tokens for an account, a register token for a new phone. */
    JsonObject signIn() throws IOException {
        call("login?phone=" + number + "&client=live", null, "");
        return call("auth?phone=" + number + "&code=" + server.lastCode(number), null, "");
    }

    JsonObject call(String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(base + path);
        if (token != null) request.header("Authorization", token);
        if (json != null) request.post(RequestBody.create(json, MediaType.get("application/json")));
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
