/*
 * Helpers shared by the store tests, meant to be called in order. signIn starts the server and
 * puts the owner's tokens into the app's preferences before any screen is built. openMain then
 * builds the main screen, and openTransactions or openStore move on from it by clicking views and
 * building the next activity from the intent that was started. until drives the main looper and
 * polls with a ten second limit, and row and texts lay a list out and read what its rows show.
 */
package store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PurchaseSheetFragment;
import app.chat.bubble.BaseItemAdapter;
import app.util.PrefsHolder;
import app.util.StoreHolder;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.R;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.TransactionsActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** The owner signed in on the stand-in server, the main screen and the credit store it opens. */
final class Shop {
    static final String OWNER = "+989120000001";

    private Shop() {
    }

    /** Starts the server with the owner signed in; returns the base URL. */
    static String signIn(StandInServer server) throws IOException {
        // The base URL goes into the pechpech.baseUrl system property before openMain builds any
        // activity, so signIn has to run first.
        String base = server.start(0);
        System.setProperty("pechpech.baseUrl", base);
        server.addUser(OWNER, "Nima", 2);
        // The plus sign is sent as %2B because a bare + in a query string is read as a space,
        // which would change the phone number.
        String query = "phone=" + OWNER.replace("+", "%2B");
        post(base + "login?" + query + "&client=live");
        // auth uses the code the server issued for the login request just above, so these two
        // posts must stay in this order.
        JsonObject tokens = post(base + "auth?" + query + "&code=" + server.lastCode(OWNER));
        // apply() writes to disk later, but the in-memory preference values can be read at once by
        // the screens built afterwards.
        PrefsHolder.prefs.edit()
                .putString("accessToken", tokens.get("accessToken").getAsString())
                .putString("refreshToken", tokens.get("refreshToken").getAsString())
                .putBoolean("loggedAccount", true)
                .putBoolean("loggedChat", true)
                .apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return base;
    }

    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen only counts as ready once an OwnerUser is stored under id 1.
        until(() -> StoreHolder.store.boxFor(OwnerUser.class).get(1L) != null);
        return main;
    }

    /** The owner's transactions, as the own profile's menu opens them from the main screen's avatar. */
    static TransactionsActivity openTransactions() {
        MainActivity main = openMain();
        main.binding.avatarImage.performClick();
        ProfileOwnerActivity profile = Robolectric.buildActivity(ProfileOwnerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // This runs the main-thread work that was posted while the profile screen was set up,
        // before its menu is used.
        ShadowLooper.idleMainLooper();
        // performIdentifierAction returns false when no item with that id handles the action, so
        // the test fails here and not later on a missing intent.
        assertTrue(profile.binding.toolbar.getMenu().performIdentifierAction(R.id.transactions, 0));
        return Robolectric.buildActivity(TransactionsActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** Taps the credit counter of the main screen and waits for the store's products. */
    static PurchaseSheetFragment openStore(MainActivity main) {
        main.binding.counterText.performClick();
        // A fragment transaction started by the click is only committed when the main looper runs,
        // so without this findFragmentByTag would find nothing.
        ShadowLooper.idleMainLooper();
        PurchaseSheetFragment sheet = (PurchaseSheetFragment) main.getSupportFragmentManager()
                .findFragmentByTag("CreditProductsBottomSheet");
        // Both conditions are read again from the adapter's current list on each poll.
        until(() -> !rows(sheet).isEmpty() && rows(sheet).get(0).getItemType() == -1);
        return sheet;
    }

    static List<Item> rows(PurchaseSheetFragment sheet) {
        // The sheet's binding root is the RecyclerView itself, and the adapter's current list is
        // what it shows.
        return ((BaseItemAdapter) sheet.binding.getRoot().getAdapter()).getCurrentList();
    }

    /** The row's view, laid out. */
    static View row(RecyclerView list, int position) {
        // Laying out the whole window makes the RecyclerView bind holders for the positions that
        // fit on screen. Otherwise findViewHolderForAdapterPosition returns null and itemView
        // throws a NullPointerException. A position beyond the 1920 pixel height stays unbound in
        // the same way.
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the TextView's own visibility is checked, so text inside a hidden parent group is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first, so the texts follow the view tree from
            // top to bottom.
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is idled before each check so that main-thread work posted since the last
            // poll has run. The condition is tested before the deadline, so a wait that becomes
            // true on the last pass still succeeds.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short sleep gives other threads time to finish work between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void layout(View view) {
        // Views have no size until they are measured and laid out, so a fixed, exact 1080 by 1920
        // area is used.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static JsonObject post(String url) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(new byte[0], MediaType.get("text/plain"))).build();
        // The try-with-resources block closes the response. A body that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
