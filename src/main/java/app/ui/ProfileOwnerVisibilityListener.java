package app.ui;

import chat.pechpech.view.ProfileOwnerActivity;

import visibility.VisibilityListener;
import E9.k_2;
import databinding.ProfileOwnerBinding;

/**
 * Maps visibility changes onto toggledView. The binding must exist before the first callback;
 * otherwise k_2.k runs and the listener throws.
 */
public final class ProfileOwnerVisibilityListener implements VisibilityListener {
    public final ProfileOwnerActivity activity;

    public ProfileOwnerVisibilityListener(ProfileOwnerActivity profileOwnerActivity) {
        this.activity = profileOwnerActivity;
    }

    @Override
    public final void onVisibilityChanged(int i) {
        ProfileOwnerBinding profileOwnerBinding = this.activity.binding;
        if (profileOwnerBinding != null) {
            // INVISIBLE for 0, otherwise VISIBLE.
            profileOwnerBinding.toggledView.setVisibility(i == 0 ? 4 : 0);
        } else {
            k_2.k("binding");
            throw null;
        }
    }
}
