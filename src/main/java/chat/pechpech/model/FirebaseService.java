package chat.pechpech.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.messaging.MessageDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The push service: it registers each new push token for this device. Push messages themselves
 * need Firebase Cloud Messaging, which is not in this build, so none arrive.
 */
public class FirebaseService extends Service {
    /** Read by the merged lambdas when they first touch this class; no meaning of its own. */
    public static final int stable = 0;

    /** The id of the notification a push message shows. */
    public static int notificationId = 0;

    /** The service's own work, such as sending the device's details with a token. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /** A new push token for this device: the server gets it. */
    public void onNewToken(String token) {
        MessageDispatcher.registerToken(token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
