package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.callbacks.FontSettingsDialog;
import app.callbacks.SettingsFragment;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.SettingsActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** The settings screen as the owner's profile opens it from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private static final String OWNER = "+989120000001";
    private final StandInServer server = new StandInServer();
    private final OkHttpClient http = new OkHttpClient();
    private String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the server take any free port; the returned base is used as a prefix to
        // which request paths are appended directly.
        base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
        server.addUser(OWNER, "Nima", 2);
        // A raw '+' in a query string is read as a space, so the phone number's plus sign is
        // percent-encoded as %2B.
        String query = "phone=" + OWNER.replace("+", "%2B");
        post("login?" + query + "&client=live");
        // auth trades the code the server last recorded for this phone for the access and refresh
        // tokens read below.
        JsonObject tokens = post("auth?" + query + "&code=" + server.lastCode(OWNER));
        PrefsHolder.prefs.edit()
                .putString("accessToken", tokens.get("accessToken").getAsString())
                .putString("refreshToken", tokens.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true)
                .putBoolean("loggedChat", true)
                .apply();
        // Grants the notification permission up front for the activities the test opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aMessageFontChosenInSettingsIsTheOneTheChatReads() {
        ActivityController<SettingsActivity> settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentByTag("main");

        Screens.tapRow(fragment, "pref_message_font");
        FontSettingsDialog dialog = null;
        // The font dialog is found by its type among the shown fragments, not by tag; if more than
        // one matched, the last would be kept.
        for (Fragment shown : settings.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof FontSettingsDialog) dialog = (FontSettingsDialog) shown;
        }
        dialog.binding.fontRadio3.performClick();
        // Drains the main looper so the radio choice is handled before the close button is
        // pressed.
        ShadowLooper.idleMainLooper();
        dialog.binding.closeButton.performClick();
        ShadowLooper.idleMainLooper();

        // The key the chat screen and a new message read their font from.
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(settings.get()).getString("pref_message_font", "0"));
        // The row's summary must follow the stored choice, so for value "3" it reads "Italic".
        assertEquals("Italic", String.valueOf(fragment.messageFontPref.getSummary()));
    }

    private ActivityController<SettingsActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen fills the local store with the owner from another thread, so the test
        // polls until the owner entity with id 1 exists before tapping the avatar.
        Screens.until(() -> StoreHolder.store.boxFor(OwnerUser.class).get(1L) != null);
        main.binding.avatarImage.performClick();
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        ProfileOwnerActivity profile = Robolectric.buildActivity(ProfileOwnerActivity.class, profileIntent).setup().get();
        ShadowLooper.idleMainLooper();
        // The settings menu item is shown as an action view, so its view is clicked rather than
        // the menu item itself.
        profile.binding.toolbar.getMenu().findItem(R.id.settings).getActionView().performClick();
        Intent settingsIntent = shadowOf(profile).getNextStartedActivity();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private JsonObject post(String path) throws IOException {
        Request request = new Request.Builder().url(base + path)
                .post(RequestBody.create(new byte[0], MediaType.get("text/plain"))).build();
        // try-with-resources closes the response once its body has been read and parsed as a JSON
        // object.
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
