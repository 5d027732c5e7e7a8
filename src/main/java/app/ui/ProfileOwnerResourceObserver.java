/*
 * Observer for ProfileOwnerActivity with three kinds. Kind 0 receives an OwnerUser and clears the
 * window's FLAG_SECURE when getPvScreenshot is true; no branch sets the flag. Kind 1 and all other
 * kinds receive a Resource: they show loading on LOADING and an error with a
 * ProfileOwnerErrorAction on ERROR, passing 1 for kind 1 and 2 otherwise. On SUCCESS, kind 1
 * dismisses any dialog, finishes the activity's task affinity and opens LoginActivity. Other kinds
 * only dismiss the dialog.
 */
package app.ui;

import android.content.Intent;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.LoginActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import androidx.appcompat.app.AppCompatDialog;

public final class ProfileOwnerResourceObserver implements Observer {

    public final int kind;
    public final ProfileOwnerActivity activity;

    public ProfileOwnerResourceObserver(ProfileOwnerActivity profileOwnerActivity,int i) {
        this.kind = i;
        this.activity = profileOwnerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileOwnerActivity profileOwnerActivity = this.activity;

        switch (kind){
            case 0: {
                OwnerUser ownerUser = (OwnerUser) obj;
                // A null user throws here, before the window is touched.
                Intrinsics.checkNotNullParameter(ownerUser, "user");
                // Screenshots allowed: clear FLAG_SECURE.
                if (ownerUser.getPvScreenshot()) {
                    // A false value leaves the window flags unchanged, so a window that was
                    // already secure stays secure.
                    profileOwnerActivity.getWindow().clearFlags(8192);
                }

                return;
            }
            case 1: {
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(resource, "res");
                // A status outside the three handled ones throws NoWhenBranchMatchedException.
                switch (resource.getStatus()) {
                    case LOADING:
                        BaseActivity.showLoading(profileOwnerActivity);
                        break;
                    case ERROR:
                        profileOwnerActivity.showError(resource.getMsgRes(), new ProfileOwnerErrorAction(profileOwnerActivity, resource, 1));
                        break;
                    case SUCCESS:
                        AppCompatDialog progressDialog = profileOwnerActivity.alertDialog;
                        if (progressDialog != null) {
                            // alertDialog may be null when no dialog was created; the check keeps
                            // dismiss from running on null.
                            progressDialog.dismiss();
                        }
                        // finishAffinity closes this activity and the ones below it with the same
                        // affinity, so LoginActivity becomes the screen left. The dialog is
                        // dismissed first so it is not left attached to a finishing window.
                        profileOwnerActivity.finishAffinity();
                        profileOwnerActivity.startActivity(new Intent(profileOwnerActivity, LoginActivity.class));
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }

            default: {
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(resource, "res");
                // The default kind repeats kind 1's LOADING and ERROR handling but leaves the user
                // on this screen after SUCCESS.
                switch (resource.getStatus()) {
                    case LOADING:
                        BaseActivity.showLoading(profileOwnerActivity);
                        break;
                    case ERROR:
                        profileOwnerActivity.showError(resource.getMsgRes(), new ProfileOwnerErrorAction(profileOwnerActivity, resource, 2));
                        break;
                    case SUCCESS:
                        // Same null check as kind 1; a null dialog is simply skipped.
                        AppCompatDialog progressDialog = profileOwnerActivity.alertDialog;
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
}
