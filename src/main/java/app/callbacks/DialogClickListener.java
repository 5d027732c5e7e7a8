/*
 * Handles a dialog button or list-item click by acting on a target object whose required type
 * depends on the type code given at construction. Code 0 finishes the activity's task, 1 opens
 * this app's system settings page, 2 passes a camera or gallery crop source to a callback, and 3
 * runs an optional callback. Codes 4 and 5 call into the chat and main screens, and any other code
 * starts a profile request on the profile screen. A target of the wrong type for its code fails
 * with a ClassCastException when clicked.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.chat.viewmodel.AppSingletonFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.util.LiveDataObserver;
import app.permission.PermissionRegistry;
import app.permissions.Permissions;
import app.ui.ChatActionLambda;
import app.ui.ProfileOwnerResourceObserver;

import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.canhub.cropper.CropImageActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                ((FragmentActivity) obj).finishAffinity();
                break;
            case 1:
                Context context = (Context) obj;
                PermissionRegistry registry = Permissions.instance;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI built from this app's package name makes the settings screen
                // open this app's own details page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                break;
            case 2: {
                Function1 productFragment = (Function1) obj;
                CropImageActivity.Source source = CropImageActivity.Source.CAMERA;
                // which is the clicked item's index: item 0 selects the camera, and any other
                // index, for example 1, selects the gallery.
                if (which != 0) {
                    source = CropImageActivity.Source.GALLERY;
                }

                productFragment.invoke(source);
                break;
            }
            case 3:
                Function0 callback = (Function0) obj;
                // A null callback turns this code into a plain dismiss with no action.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            case 4:
                int chatScreenId = ChatActivity.screenId;
                ChatActivity chatActivity = (ChatActivity) obj;
                chatActivity.perform(new ChatActionLambda(chatActivity, 14));
                break;
            case 5:
                int mainScreenId = MainActivity.screenId;
                ((MainActivity) obj).saveExitPreference(Boolean.valueOf(false));
                break;
            default:
                int profileScreenId = ProfileOwnerActivity.screenId;
                ProfileOwnerActivity profileOwnerActivity = (ProfileOwnerActivity) obj;
                AppSingletonFactory appSingletonFactory = new AppSingletonFactory(2);
                LiveDataObserver.observe(profileOwnerActivity.getViewModel().request(appSingletonFactory), profileOwnerActivity, new ProfileOwnerResourceObserver(profileOwnerActivity, 1));
        }
    }
}
