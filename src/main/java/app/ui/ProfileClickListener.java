/*
 * Click handler for the profile screen whose kind picks the action. Kind 0 opens a bottom sheet
 * for the shown user's id, 1 starts a chat with the current profile's user, 2 opens the avatar
 * screen for owners only, and any other kind goes back. All data comes from the activity's view
 * model at click time.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.AvatarActivity;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.ProfileActivity;

import app.callbacks.HomeFragment;
import app.navigation.ChatNavigator;

public final class ProfileClickListener implements View.OnClickListener {
	public final int kind;
	public final ProfileActivity activity;

	public ProfileClickListener(ProfileActivity profileActivity, int i) {
		super();
		this.kind = i;
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		String id;
		int profile = this.kind;
		ProfileActivity activity = this.activity;
		switch(profile) {
			case 0:
				int cHAT_LIST = ProfileActivity.NONE;
				Resource resource = (Resource)activity.getViewModel().profileLiveData.getValue();
				Profile profileData;
				OwnerUser user;
				// Any missing link from resource to data, user or id yields an empty userId
				// instead of a failure.
				if(resource == null || (profileData = (Profile)resource.getData()) == null
						|| (user = profileData.getUser()) == null || (id = user.get_id()) == null) {
					id = "";
				}

				HomeFragment likersBottomSheet = new HomeFragment();
				Bundle args = new Bundle();
				args.putString("userId", id);
				// From this path the sheet is always opened with isOwner false.
				args.putBoolean("isOwner", false);
				likersBottomSheet.setArguments(args);
				likersBottomSheet.show(activity.getSupportFragmentManager(), "LikersBottomSheet");
				return;
			case 1:
				cHAT_LIST = ProfileActivity.NONE;
				int requestCode = ChatActivity.REQUEST_CODE;
				ChatNavigator.startChat(activity, new Contact(activity.getViewModel().currentProfile.getUser()), null, 12);
				return;
			case 2:
				cHAT_LIST = ProfileActivity.NONE;
				// Non-owners get no action on this click.
				if(activity.getViewModel().isOwner()) {
					AvatarActivity.DIMENSION_CALCULATOR.startAvatar(activity, activity.getViewModel().getProfileData().getUser());
				}

				return;
			default:
				cHAT_LIST = ProfileActivity.NONE;
				// Goes through the dispatcher so that registered back callbacks run before the
				// default handling.
				activity.getOnBackPressedDispatcher().onBackPressed();
				return;
		}

	}
}
