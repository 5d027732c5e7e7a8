/*
 * One class covering three callbacks of the owner profile screen: pull-to-refresh reloads the
 * profile, popup menu clicks pick or delete the photo, and activity results feed returned data
 * into the view model. Only onActivityResult reads the kind: 2 takes an avatar list, any other
 * value takes an updated owner user. Refresh and menu handling behave the same whatever the kind.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.chat.viewmodel.ContactProfileViewModel;
import app.compat.ParcelUtils;
import app.picker.ImagePicker;

import chat.pechpech.R;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.ProfileOwnerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOwnerResultListener implements SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener, ActivityResultCallback {
    public final int kind;
    public final ProfileOwnerActivity activity;

    public ProfileOwnerResultListener(ProfileOwnerActivity profileOwnerActivity, int i) {
        this.kind = i;
        this.activity = profileOwnerActivity;
    }

    @Override
    public void onRefresh() {
        int defaultValue = ProfileOwnerActivity.DEFAULT_VALUE;
        ContactProfileViewModel.reload(this.activity.getViewModel(), 1);
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        ProfileOwnerActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        switch (i) {
            case 2:
                int defaultValue = ProfileOwnerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(result, "result");
                // -1 is Activity.RESULT_OK; cancelled results and results without an intent are
                // ignored, and an absent list extra reaches setAvatars as null.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        activity.getViewModel().setAvatars(intent.getStringArrayListExtra("avatarList"));
                        break;
                    }
                }
                break;
            default:
                int defaultValue2 = ProfileOwnerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(result, "result");
                Intent intent2 = result.getData();
                if (result.getResultCode() == -1) {
                    // Below API 33 the single-argument getParcelableExtra is used; from 33, where
                    // that call is deprecated, the lookup goes through ParcelUtils instead.
                    if (Build.VERSION.SDK_INT < 33) {
                        if (intent2 != null) {
                            OwnerUser ownerUser = (OwnerUser) intent2.getParcelableExtra("ownerUser");
                            // A missing extra leaves the current owner user in place; both API
                            // paths skip setOwnerUser on null.
                            if (ownerUser != null) {
                                activity.getViewModel().setOwnerUser(ownerUser);
                                break;
                            }
                        }
                    } else if (intent2 != null) {
                        OwnerUser user = (OwnerUser) ParcelUtils.getOwnerUser(intent2);
                        if (user != null) {
                            activity.getViewModel().setOwnerUser(user);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int defaultValue = ProfileOwnerActivity.DEFAULT_VALUE;
        int itemId = menuItem.getItemId();
        ProfileOwnerActivity activity = this.activity;
        // A gallery choice starts the image picker; delete opens a confirmation dialog that
        // carries a ProfileOwnerValueSupplier action.
        if (itemId == R.id.chooseFromGallery) {
            ImagePicker.pickImage(activity, false, false, null, 240);
        } else if (itemId == R.id.deletePhoto) {
            String string = activity.getString(R.string.are_you_sure_you_want_to_delete_that_profile_picture);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            BaseActivity.showConfirmDialog(activity, R.string.delete_profile_photo, string, new ProfileOwnerValueSupplier(activity, 1));
        }
        // true marks the click handled even for ids that neither branch matches.
        return true;
    }
}
