package app.ui;

import chat.pechpech.view.ProfileOwnerActivity;

import com.google.android.material.appbar.AppBarLayout;
import kotlin.jvm.internal.Intrinsics;
import layouts.ProfileOwnerBinding;

/**
 * Maps visibility changes onto toggledView. The binding must exist before the first callback;
 * otherwise Intrinsics.throwUninitializedPropertyAccessException runs and the listener throws.
 */
public final class ProfileOwnerVisibilityListener implements AppBarLayout.OnOffsetChangedListener {
    public final ProfileOwnerActivity activity;

    public ProfileOwnerVisibilityListener(ProfileOwnerActivity profileOwnerActivity) {
        this.activity = profileOwnerActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        ProfileOwnerBinding profileOwnerBinding = this.activity.binding;
        if (profileOwnerBinding != null) {
            // INVISIBLE for 0, otherwise VISIBLE.
            profileOwnerBinding.toggledView.setVisibility(i == 0 ? 4 : 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
