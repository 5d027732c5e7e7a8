/*
 * Click handler for the signed-in user's own profile screen, where the action code fixed at
 * construction selects the behaviour. The codes cover opening settings, the avatar photo menu or
 * picker, editing the profile through a result launcher, showing a likers bottom sheet, viewing
 * avatars and going back. The edit and avatar flows are started through the activity's launchers,
 * so their results come back to whatever callbacks those launchers hold. Branches that touch the
 * binding throw if it has not been assigned yet.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.callbacks.HomeFragment;
import app.listeners.ActivityTransitions;
import media.MediaUtils;
import app.navigation.AvatarIntentFactory;
import app.picker.ImagePicker;
import androidx.appcompat.widget.PopupMenu;
import layouts.ProfileOwnerBinding;

import chat.pechpech.R;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.AvatarActivity;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOwnerClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileOwnerActivity activity;

    public ProfileOwnerClickListener(ProfileOwnerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProfileOwnerActivity activity = this.activity;
        switch (action) {
            case 0:
                int defaultValue = ProfileOwnerActivity.DEFAULT_VALUE;
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 1:
                int defaultValue2 = ProfileOwnerActivity.DEFAULT_VALUE;
                // With avatars present, a popup offering gallery or delete is anchored to the
                // avatar view; with none, the image picker opens straight away since there is
                // nothing to delete.
                if (activity.getViewModel().hasAvatars()) {
                    ProfileOwnerBinding binding = activity.binding;
                    if (binding != null) {
                        PopupMenu menu = MediaUtils.createIconMenu(activity, binding.avatarView, R.menu.menu_set_photo);
                        // The result listener answers the menu clicks; its onMenuItemClick does
                        // not read the kind passed here.
                        menu.setOnMenuItemClickListener(new ProfileOwnerResultListener(activity, 1));
                        menu.show();
                        return;
                    }
                    // Reached only when the binding is null: the helper throws, so the throw null
                    // after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImagePicker.pickImage(activity, false, false, null, 240);
                return;
            case 2:
                int defaultValue3 = ProfileOwnerActivity.DEFAULT_VALUE;
                Resource resource = (Resource) activity.getViewModel().profile.getValue();
                // If the profile has not loaded or carries no data, the click does nothing.
                if (resource != null) {
                    Profile profile = (Profile) resource.getData();
                    if (profile != null) {
                        ActivityResultLauncher activityResultLauncher = activity.filePickerLauncher;
                        OwnerUser user = profile.getUser();
                        // The owner user must be non-null here; the Kotlin check throws otherwise.
                        Intrinsics.checkNotNullParameter(user, "ownerUser");
                        Intent intent = new Intent(activity, EditProfileActivity.class);
                        intent.putExtra("ownerUser", user);
                        // The same "ownerUser" key is what ProfileOwnerResultListener reads from a
                        // returned intent.
                        intent.putExtra("isChangeName", false);
                        activityResultLauncher.launch(intent);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                int defaultValue4 = ProfileOwnerActivity.DEFAULT_VALUE;
                // An empty id is the fallback when the profile, its user or the user's id is
                // missing, so the sheet is still shown.
                String _id = "";
                Resource resource2 = (Resource) activity.getViewModel().profile.getValue();
                if (resource2 != null) {
                    Profile profile2 = (Profile) resource2.getData();
                    if (profile2 != null) {
                        OwnerUser user2 = profile2.getUser();
                        if (user2 != null) {
                            String userId = user2.get_id();
                            if (userId != null) {
                                _id = userId;
                            }
                        }
                    }
                }
                // The bottom sheet gets the id and an owner flag through its arguments bundle,
                // which survives recreation; the tag names it in the fragment manager.
                HomeFragment listener = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userId", _id);
                bundle.putBoolean("isOwner", true);
                listener.setArguments(bundle);
                listener.show(activity.getSupportFragmentManager(), "LikersBottomSheet");
                return;
            case 4:
                int defaultValue5 = ProfileOwnerActivity.DEFAULT_VALUE;
                // With avatars, the viewer is launched for a result so changes come back to the
                // activity; without them, the tap is forwarded as a click on the avatar view,
                // reusing whatever listener that view has.
                if (activity.getViewModel().hasAvatars()) {
                    ActivityResultLauncher activityResultLauncher2 = activity.mediaPickerLauncher;
                    AvatarIntentFactory companion = AvatarActivity.Companion;
                    User user3 = activity.getViewModel().getOwnerUser2().getUser();
                    Intrinsics.checkNotNullParameter(user3, "user");
                    activityResultLauncher2.launch(AvatarIntentFactory.newIntent(companion, activity, new ArrayList<>(user3.getAvatars()), user3, 8));
                    // API 34 and up use the transition helper after launching; earlier releases
                    // call overridePendingTransition with the same slide animations as the group
                    // screen.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ActivityTransitions.overrideTransitionAfterLaunch(activity);
                        return;
                    } else {
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.v24_x);
                        return;
                    }
                }
                ProfileOwnerBinding binding2 = activity.binding;
                if (binding2 != null) {
                    binding2.avatarView.callOnClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                int defaultValue6 = ProfileOwnerActivity.DEFAULT_VALUE;
                // Any code outside 0 to 4 behaves as a back press, so the dispatcher's callbacks
                // still get their turn.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
