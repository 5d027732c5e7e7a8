package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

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
import stubserver.StandInServer;

/** An account without a chat name (after leaving the chat) enters it again under a new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameTest {
    private static final String PHONE = "09121112244";
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();
    private Phone phone;

    @Before
    public void start() {
        String base = server.start(0);
        // The server's base URL is put in pechpech.baseUrl before the test builds any activity.
        System.setProperty("pechpech.baseUrl", base);
        phone = new Phone(server, base, PHONE);
    }

    @After
    public void stop() {
        // Stopped after each test, so the next one starts with a fresh server.
        server.stop();
    }

    @Test
    public void aNewNameAndCityEnterTheChat() throws IOException {
        // registerV2 posts name and gender with the register token from the code step. Its answer
        // carries the tokens stored below.
        JsonObject account = phone.call("registerV2", phone.signIn().get("registerToken").getAsString(),
                "{\"name\":\"Sara\",\"gender\":1}");
        // The flags mark the account as registered but not yet in the chat, the case under test.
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

        // Each field is focused before it is filled. Each confirm click moves the form on, so the
        // order of focus, text and click matters.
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
        // The first-level count is kept so the wait below can tell when the list has grown after
        // the click.
        int provinces = places.getAdapter().getItemCount();
        // Without a layout pass, findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        Wait.layout(places);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        Wait.until(() -> places.getAdapter().getItemCount() > provinces);
        Wait.layout(places);
        // The item at position 1 of the grown list is picked.
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.binding.confirmButton.performClick();
        activity.binding.confirmButton.performClick();

        // peek waits without consuming the intent; the next line takes it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHolder.prefs.getBoolean("loggedChat", false));
        JsonObject user = phone.call("user/ownerUser", account.get("accessToken").getAsString(), null);
        assertEquals("Nava", user.get("name").getAsString());
        assertEquals(31, user.get("age").getAsInt());
        // The server's city name must match whatever text the city field ended up showing.
        assertEquals(city.getText().toString(), user.get("cityName").getAsString());
    }
}
