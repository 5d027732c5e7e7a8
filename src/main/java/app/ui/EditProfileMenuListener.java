/*
 * Serves the edit-profile screen in two roles: an activity-result callback that takes back an
 * updated avatar list, and the popup-menu handler for the profile photo. A gallery choice starts
 * the image picker, while delete hands an EditProfileAction to a confirmation dialog with a fixed
 * title and question text.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.picker.ImagePicker;

import chat.pechpech.R;
import chat.pechpech.view.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileMenuListener implements ActivityResultCallback, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final EditProfileActivity activity;

    public EditProfileMenuListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        Intent intent;
        ActivityResult result = (ActivityResult) obj;
        int defaultValue = EditProfileActivity.defaultMode;
        Intrinsics.checkNotNullParameter(result, "result");
        int resultCode = result.getResultCode();
        EditProfileActivity editProfileActivity = this.activity;
        // -1 is Activity.RESULT_OK; a cancelled result or one without a data intent leaves the
        // avatars untouched, and an absent list extra is passed on as null.
        if (resultCode == -1 && (intent = result.getData()) != null) {
            editProfileActivity.getViewModel().setAvatars(intent.getStringArrayListExtra("avatarList"));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int defaultValue = EditProfileActivity.defaultMode;
        int itemId = menuItem.getItemId();
        EditProfileActivity editProfileActivity = this.activity;
        if (itemId == R.id.chooseFromGallery) {
            ImagePicker.pickImage(editProfileActivity, false, false, null, 240);
        } else if (itemId == R.id.deletePhoto) {
            String string = editProfileActivity.getString(R.string.are_you_sure_you_want_to_delete_that_profile_picture);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            BaseActivity.showConfirmDialog(editProfileActivity, R.string.delete_profile_photo, string, new EditProfileAction(editProfileActivity, 4));
        }
        // Returning true marks every menu click as handled, including ids that neither branch
        // matches.
        return true;
    }
}
