package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsHolder;
import chat.pechpech.R;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.LauncherActivity;
import chat.pechpech.view.MainActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StandInServer;

/** An account without a chat name (after leaving the chat) enters it again under a new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameTest {
    private static final String PHONE = "09121112244";
    private final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    private String base;

    @Before
    public void start() {
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aNewNameAndCityEnterTheChat() throws IOException {
        JsonObject account = register();
        PrefsHolder.prefs.edit().putString("accessToken", account.get("accessToken").getAsString())
                .putString("refreshToken", account.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true).putBoolean("loggedChat", false).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        EditText name = activity.findViewById(R.id.name_text);
        EditText age = activity.findViewById(R.id.age);
        EditText city = activity.findViewById(R.id.city);
        RecyclerView places = activity.findViewById(R.id.recycler_view);

        name.requestFocus();
        name.setText("Nava");
        activity.binding.confirmButton.performClick();
        activity.binding.genderText.setText(activity.getString(R.string.female), false);
        age.requestFocus();
        age.setText("31");
        activity.binding.confirmButton.performClick();
        city.requestFocus();
        // The keyboard that the field's focus brings up shows the places.
        activity.applyFocusLayout(true);
        Wait.until(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        int provinces = places.getAdapter().getItemCount();
        Wait.layout(places);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        Wait.until(() -> places.getAdapter().getItemCount() > provinces);
        Wait.layout(places);
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.binding.confirmButton.performClick();
        activity.binding.confirmButton.performClick();

        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHolder.prefs.getBoolean("loggedChat", false));
        Request owner = new Request.Builder().url(base + "user/ownerUser")
                .header("Authorization", account.get("accessToken").getAsString()).build();
        try (Response response = http.newCall(owner).execute()) {
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals("Nava", user.get("name").getAsString());
            assertEquals(31, user.get("age").getAsInt());
            assertEquals(city.getText().toString(), user.get("cityName").getAsString());
        }
    }

    private JsonObject register() throws IOException {
        post("login?phone=" + PHONE + "&client=live", "");
        JsonObject code = post("auth?phone=" + PHONE + "&code=" + server.lastCode(PHONE), "");
        Request request = new Request.Builder().url(base + "registerV2")
                .header("Authorization", code.get("registerToken").getAsString())
                .post(RequestBody.create("{\"name\":\"Sara\",\"gender\":1}", MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject post(String path, String body) throws IOException {
        Request request = new Request.Builder().url(base + path).post(RequestBody.create(body.getBytes())).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
