package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.City;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.State;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.RegisterNameActivity;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterNameTest {
    private static final String PHONE = "09121112233";
    private final StandInServer server = new StandInServer();
    private Phone phone;

    @Before
    public void start() {
        String base = server.start(0);
        // The server's base URL is put in pechpech.baseUrl before any activity is built.
        System.setProperty("pechpech.baseUrl", base);
        phone = new Phone(server, base, PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFreeNameMakesTheAccountThatLogsInAgain() throws java.io.IOException {
        // The code step of a new phone left its register token.
        PrefsHolder.prefs.edit().putString("registerToken", phone.signIn().get("registerToken").getAsString()).apply();
        // As the city step opens it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterNameActivity.class)
                .putExtra("gender", (byte) 2).putExtra("age", 25)
                .putExtra("city", new City(201, "کرج", new State(2, "البرز", Collections.emptyList())));
        RegisterNameActivity activity = Robolectric.buildActivity(RegisterNameActivity.class, start).setup().get();
        EditText field = activity.findViewById(R.id.name_text);
        TextView error = activity.findViewById(R.id.name_label);
        RecyclerView names = activity.findViewById(R.id.recycler_view);
        View next = activity.findViewById(R.id.confirm_button);

        next.performClick();
        // Posted work is run so the error label has its text before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.please_fill_field), error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        field.setText("Sara");
        // The main looper's clock moves ahead 500 ms, so work the typing posted with a delay of up
        // to that length runs.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Waits for the list that the typed name brings to fill.
        Wait.until(() -> names.getAdapter().getItemCount() > 0);
        // A layout pass is needed before the first row's view holder can be fetched.
        Wait.layout(names);
        TextView first = names.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Sara", first.getText().toString());

        next.performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The default is empty, so a token that was never stored fails this check.
        assertFalse(PrefsHolder.prefs.getString("accessToken", "").isEmpty());
        assertTrue(PrefsHolder.prefs.getBoolean("loggedChat", false));
        // The owner row is read by id 1 from the local store.
        OwnerUser owner = StoreHolder.store.boxFor(OwnerUser.class).get(1);
        assertEquals("Sara", owner.getName());

        // The account logs in again with a new code.
        JsonObject again = phone.signIn();
        // The name comes back from the server under the answer's user object, which shows
        // registration really stored it.
        assertEquals("Sara", again.getAsJsonObject("user").get("name").getAsString());
        assertFalse(again.get("accessToken").getAsString().isEmpty());
    }
}
