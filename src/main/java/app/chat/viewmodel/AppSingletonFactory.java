/*
 * Produces one value or side effect per call, chosen by the index fixed at construction. invoke()
 * switches on that index to build objects (a LiveData, an owner query holder, a regex, a pool, an
 * OkHttp client, a view model factory, a list, a mutex) or to reset stored login state in shared
 * preferences. Cases that call a constructor or builder hand back a new instance on every call.
 * create() is a typed view of invoke() for callers that expect a LiveData.
 */
package app.chat.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import bindings.OtpBinding;

import chat.pechpech.App;
import chat.pechpech.model.FirebaseService;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.OwnerUser_;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.ProfileActivity;

import app.util.ContextHolder;
import app.util.PrefsHolder;
import app.util.StoreHolder;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.network.api.ApiClient;
import network.ClientInterceptor;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.MutexKt;
import okhttp3.OkHttpClient;

// Each index selects which value invoke() produces.
public final class AppSingletonFactory implements Function0 {
    public final int index;

    /**
     * Any int is accepted; 16 and above, and negative values, fall to the default branch and yield
     * a new unlocked Mutex.
     */
    public AppSingletonFactory(int index) { this.index = index; }
    /**
     * Always sets index 6, so invoke() returns an empty map whatever binding and dVar are.
     */
    public AppSingletonFactory(OtpBinding binding, Object dVar) { this.index = 6; }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                return new MutableLiveData<>();
            case 1: {
                SharedPreferences prefs = PrefsHolder.prefs;
                if (prefs == null) {
                    // Fails with UninitializedPropertyAccessException when the shared preferences
                    // were never set, before anything is written.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences.Editor prefsEd = prefs.edit();
                prefsEd.putBoolean("loggedChat", false);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so later reads already see loggedChat as false.
                prefsEd.apply();
                return unit;
            }
            case 2:
                // Resets both stored flags to false and both stored values to empty strings; each
                // write goes through PrefsHolder's setters.
                PrefsHolder.setFirstFlag(false);
                PrefsHolder.setSecondFlag(false);
                PrefsHolder.setFirstValue("");
                PrefsHolder.setSecondValue("");
                return unit;
            case 3: {
                BoxStore store = StoreHolder.store;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // Builds, but does not run, a query matching only the OwnerUser with id 1, the
                // same id OwnerUserLoader reads, and wraps it in a StateFlowHolder.
                Query ownerUserQuery = store.boxFor(OwnerUser.class).query(OwnerUser_.id.equal(1L)).build();
                return new flows.StateFlowHolder(ownerUserQuery);
            }
            case 4:
                return new Object();
            case 5:
                // Matches one hyphen, slash or space, so splitting "12-34/56 78" on it gives the
                // four parts 12, 34, 56 and 78.
                return Pattern.compile("[-/ ]");
            case 6:
                return kotlin.collections.MapsKt.emptyMap();
            case 7:
                // The pool keeps at most 12 released instances; acquire() returns null while it is
                // empty.
                return new androidx.core.util.Pools.SimplePool<>(12);
            case 8: {
                int stable = FirebaseService.stable;
                Context appContext = App.appContext;
                Context ctx = ContextHolder.getContext();
                // 0 is the success result, so true means Play services are installed and at least
                // the version the client library requires.
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
            }
            case 9:
                return unit;
            case 10: {
                ApiClient client = ApiClient.INSTANCE;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                ClientInterceptor network = new ClientInterceptor();
                // Adding to interceptors() rather than networkInterceptors() makes
                // ClientInterceptor an application interceptor, which runs once per call before
                // redirects and retries.
                builder.interceptors().add(network);
                return new OkHttpClient(builder);
            }
            case 11: {
                int stable = ChatActivity.stable;
                return unit;
            }
            case 12: {
                int defaultMode = EditProfileActivity.defaultMode;
                // Kind 0 is the ViewModelFactory branch that builds EditProfileViewModel from
                // CreationExtras.
                return new ViewModelFactory(0);
            }
            case 13: {
                int stable = ProfileActivity.stable;
                return unit;
            }
            case 14:
                return new ArrayList<>();
            case 15:
                // Returns the shared IO dispatcher, not a new one.
                return Dispatchers.getIO();
            default:
                // Mutex(false) starts unlocked.
                return MutexKt.Mutex(false);
        }
    }

    /** What invoke() builds for the LiveData indexes (0, 3), as the view models keep it. */
    public final androidx.lifecycle.LiveData<?> create() {
        // Call this only with an index whose value is a LiveData; any other value makes the cast
        // throw ClassCastException.
        return (androidx.lifecycle.LiveData<?>) invoke();
    }
}
