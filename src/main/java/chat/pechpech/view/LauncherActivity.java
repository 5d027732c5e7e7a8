/*
 * Routes an app start to its first screen and then finishes. It launches a startup coroutine on
 * the IO dispatcher in the app-wide scope without waiting for it, and drops a duplicate launcher
 * start when the app's task already exists. Otherwise it chooses login, the main screen or profile
 * editing from two flags in PrefsHolder's shared preferences.
 */
package chat.pechpech.view;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import chat.pechpech.App;
import chat.pechpech.model.entity.OwnerUser;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

import startup.StartupBlock;

public final class LauncherActivity extends AppCompatActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launched before the duplicate-start check, so it also runs when this activity finishes
        // at once.
        BuildersKt.launch(App.appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartupBlock(2, null));

        // A launcher MAIN intent arriving here when this activity is not the task root means the
        // app's task already exists. Finishing then returns the user to it instead of stacking a
        // second start.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory("android.intent.category.LAUNCHER") &&
                    intent.getAction() != null &&
                    Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.MAIN")) {
                finish();
                return;
            }
        }

        // PrefsHolder.prefs must be set before this activity starts, or this check throws.
        SharedPreferences accountPrefs = PrefsHolder.prefs;
        if (accountPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Missing keys read as false, so a fresh install with neither flag goes to login.
        if (accountPrefs.getBoolean("loggedAccount", false)) {
            SharedPreferences chatPrefs = PrefsHolder.prefs;
            if (chatPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            if (chatPrefs.getBoolean("loggedChat", false)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                // Reached when loggedAccount is true but loggedChat is not. A blank OwnerUser is
                // sent with isChangeName set to true.
                OwnerUser ownerUser = new OwnerUser(null, 0, null, null,
                        (byte)0, null, 0L, null, null, 0,
                        0, null, 0, null, null, null,
                        null, 0L, 0L, 0L, null, 0, 0L,
                        0L, 0L, 0L, false, false, (byte)0,
                        (byte)0, (byte)0, (byte)0, false, false, false,
                        false, false, false, false, false, false, false,
                        false, false, false, false, false, false, false,
                        false, 0L, null, false, false, false,
                        false, false, false, 0, 0, false, false,
                        false, false, false, false, false, false,
                        -1, -1, 15, null);
                final Intent intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("ownerUser", ownerUser);
                intent.putExtra("isChangeName", true);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs on every routing path, so pressing back from the next screen does not return here.
        finish();
    }
}
