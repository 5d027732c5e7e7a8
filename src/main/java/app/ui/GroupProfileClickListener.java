/*
 * Click handler for the group profile screen, where the action code picks one of three behaviours.
 * Code 0 opens the avatar viewer for the group, but only when the loaded profile already carries a
 * non-empty avatar list; code 1 goes through the back-press dispatcher and any other code finishes
 * the activity directly. The avatar path reads the profile LiveData a second time, falls back to
 * the view model's own group field, and wraps the group's name and bio in a user object for the
 * viewer.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import app.chat.viewmodel.GroupProfileViewModel;
import app.listeners.ActivityTransitions;
import app.navigation.AvatarIntentFactory;

import chat.pechpech.R;
import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.GroupProfile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.AvatarActivity;
import chat.pechpech.view.ProfileGroupActivity;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class GroupProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileGroupActivity activity;

    public GroupProfileClickListener(ProfileGroupActivity profileGroupActivity, int i) {
        this.action = i;
        this.activity = profileGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ProfileGroupActivity profileGroupActivity = this.activity;
        switch (i) {
            case 0:
                int defaultValue = ProfileGroupActivity.DEFAULT_VALUE;
                Resource resource = (Resource) profileGroupActivity.getViewModel().profile.getValue();
                if (resource != null) {
                    GroupProfile groupProfile = (GroupProfile) resource.getData();
                    if (groupProfile != null) {
                        Group group = groupProfile.getGroup();
                        if (group != null) {
                            Collection collection = group.getAvatars();
                            // Nothing happens when the profile value is null, holds no data, has
                            // no group, or the group's avatar list is null or empty; each case
                            // falls through to the return below.
                            if (!(collection == null || collection.isEmpty())) {
                                AvatarIntentFactory companion = AvatarActivity.Companion;
                                GroupProfileViewModel viewModel = profileGroupActivity.getViewModel();
                                Resource resource2 = (Resource) viewModel.profile.getValue();
                                GroupProfile groupProfile2;
                                Group group2;
                                // Second lookup of the same value: if any link in the chain is
                                // null, the view model's stored group is used instead, and the
                                // not-null check below throws if that is null too.
                                if (resource2 == null || (groupProfile2 = (GroupProfile) resource2.getData()) == null
                                        || (group2 = groupProfile2.getGroup()) == null) {
                                    group2 = viewModel.group;
                                }
                                Intrinsics.checkNotNullParameter(group2, "group");
                                // A fresh ArrayList copy of the avatars is handed to the viewer.
                                ArrayList<String> arrayList = new ArrayList<>(group2.getAvatars());
                                String name = group2.getName();
                                String bio = group2.getBio();
                                // A user object holding only the group's name and bio stands in
                                // for the group when passed to the avatar viewer; the remaining
                                // arguments are empty values.
                                User user = new User(null, 0, name, bio, (byte) 0, null, 0L, null, (byte) 0, null, null, null, 4083, null);
                                profileGroupActivity.startActivity(AvatarIntentFactory.newIntent(companion, profileGroupActivity, arrayList, user, 24));
                                // From API level 34 the transition is overridden through a helper
                                // after starting; older releases call overridePendingTransition
                                // with the slide animations.
                                if (Build.VERSION.SDK_INT >= 34) {
                                    ActivityTransitions.overrideTransitionAfterStart(profileGroupActivity);
                                    return;
                                } else {
                                    profileGroupActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.v24_x);
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                int defaultValue2 = ProfileGroupActivity.DEFAULT_VALUE;
                // Going through the dispatcher lets registered back callbacks run before the
                // screen closes, unlike the direct finish() in the default branch.
                profileGroupActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int defaultValue3 = ProfileGroupActivity.DEFAULT_VALUE;
                profileGroupActivity.finish();
                return;
        }
    }
}
