/*
 * Reacts to Resource updates for EditProfileActivity by status. Every kind shows loading on
 * LOADING and an error with an EditProfileMessage action on ERROR, using argument 2 for kind 0 and
 * 3 otherwise. On SUCCESS, kind 0 opens MainActivity when the view model's isChangingName is set,
 * and otherwise shows a toast and finishes. Other kinds only dismiss the activity's alertDialog on
 * SUCCESS.
 */
package app.ui;

import android.content.Intent;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import androidx.appcompat.app.AppCompatDialog;

public final class EditProfileResourceObserver implements Observer {

    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileResourceObserver(EditProfileActivity editProfileActivity,int i) {
        this.kind = i;
        this.activity = editProfileActivity;
    }

    @Override
    public final void onChanged(Object obj) {
     Resource resource = (Resource) obj;
     EditProfileActivity editProfileActivity = this.activity;
     switch (kind){

         case 0:

            Intrinsics.checkNotNullParameter(resource, "res");
            // A status outside the three handled ones throws NoWhenBranchMatchedException.
            switch (resource.getStatus()) {
                case LOADING:
                    BaseActivity.showLoading(editProfileActivity);
                    break;
                case ERROR:
                    editProfileActivity.showError(resource.getMsgRes(), new EditProfileMessage(editProfileActivity, resource, 2));
                    break;
                case SUCCESS:
                    // A name change restarts at MainActivity instead of simply closing this
                    // screen.
                    if (editProfileActivity.getViewModel().isChangingName) {
                        Intent intent = new Intent(editProfileActivity, MainActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        intent.setFlags(268468224);
                        // With these flags, the existing task is cleared and MainActivity becomes
                        // the root of a new one, so this screen is not left behind it.
                        editProfileActivity.startActivity(intent);
                        break;
                    }
                    // Without a name change, a toast confirms the save and finish returns to the
                    // previous screen.
                    editProfileActivity.showToast(2131952183);
                    editProfileActivity.finish();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return;

         default:

            Intrinsics.checkNotNullParameter(resource, "res");
            switch (resource.getStatus()) {
                case LOADING:
                    BaseActivity.showLoading(editProfileActivity);
                    break;
                case ERROR:
                    editProfileActivity.showError(resource.getMsgRes(), new EditProfileMessage(editProfileActivity, resource, 3));
                    break;
                case SUCCESS:
                    // alertDialog is null when no dialog was created; the check keeps dismiss from
                    // running on null.
                    AppCompatDialog progressDialog = editProfileActivity.alertDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return;

     }
    }
}
