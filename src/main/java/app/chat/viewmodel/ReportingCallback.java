/*
 * One-argument callback whose behavior depends on kind, with first and second holding the context
 * for that case. Kind 0 sends an installation id for a registration request from a ChatHost scope.
 * Kind 1 maps a single character to a replacement for LocaleManager. Every other kind gathers
 * device identifiers for a FirebaseService and launches SendDeviceInfoCoroutine with them.
 */
package app.chat.viewmodel;

import android.provider.Settings;

import chat.pechpech.model.FirebaseService;

import data.SendDeviceInfoCoroutine;

import registration.RegistrationRequest;

import text.LocaleManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

// One callback class serving several call sites, selected by kind
public final class ReportingCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReportingCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ChatHost host = (ChatHost) first;
                RegistrationRequest request = (RegistrationRequest) second;
                String firebaseInstallationId = (String) obj;
                Intrinsics.checkNotNullParameter(firebaseInstallationId, "firebaseInstallationId");
                // Runs on the host's view model scope and dispatcher, so it is cancelled together
                // with the host.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(host), host.dispatcher, CoroutineStart.DEFAULT, new SendInstallationIdCoroutine(request, firebaseInstallationId, null));
                return unit;
            }
            case 1: {
                LocaleManager localeManager = (LocaleManager) first;
                Ref.IntRef quoteIndex = (Ref.IntRef) second;
                String character = (String) obj;
                Intrinsics.checkNotNullParameter(character, "char");
                // For a one-character string, String.hashCode equals the char code: ! is 33, a
                // double quote is 34 and ? is 63. The equals checks then reject longer strings
                // that share those hashes.
                int hashCode = character.hashCode();
                if (hashCode != 33) {
                    if (hashCode != 34) {
                        if (hashCode == 63 && character.equals("?")) {
                            return LocaleManager.pickRandom(new String[]{"¿", "?"});
                        }
                    } else if (character.equals("\"")) {
                        // alternate between the opening and closing quote
                        quoteIndex.element = (quoteIndex.element + 1) % 2;
                        // quoteIndex is shared by every call of this callback. Starting from 0,
                        // the first quote returns quotes[1], the next quotes[0], and so on.
                        return localeManager.quotes[quoteIndex.element];
                    }
                } else if (character.equals("!")) {
                    return LocaleManager.pickRandom(new String[]{"❣", "❢"});
                }
                // Every other input, including longer strings, comes back unchanged.
                return character;
            }
            default: {
                FirebaseService service = (FirebaseService) first;
                String msg = (String) second;
                String firebaseInstallationId2 = (String) obj;
                int notificationId = FirebaseService.notificationId;
                Intrinsics.checkNotNullParameter(firebaseInstallationId2, "firebaseInstallationId");
                String androidId = Settings.Secure.getString(service.getContentResolver(), "android_id");
                // A missing android_id becomes the literal string null rather than a null
                // reference.
                if (androidId == null) {
                    androidId = "null";
                }
                String deviceId = "null";
                try {
                    // getAdvertisingIdInfo blocks, and it throws when called on the main thread.
                    // Any exception is printed, and deviceId stays the string null.
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(service).getId();
                    if (id != null) {
                        deviceId = id;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // EmptyCoroutineContext adds nothing, so the context of service.scope decides
                // where the coroutine runs.
                BuildersKt.launch(service.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendDeviceInfoCoroutine(androidId, msg, deviceId, firebaseInstallationId2, null));
                return unit;
            }
        }
    }
}
