/*
 * Handles a like-button click on ProfileOwnerActivity by calling the view model's toggleLike. It
 * observes the returned LiveData with a ResourceObserver of kind 5 that holds the clicked
 * LikeButton. Each click starts a new toggle with its own observer.
 */
package app.ui;

import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.component.like.LikeButton;

import app.callbacks.ResourceObserver;
import app.like.LikeListener;
import app.util.LiveDataObserver;

public final class ProfileOwnerLikeListener implements LikeListener {
    public final ProfileOwnerActivity activity;

    public ProfileOwnerLikeListener(ProfileOwnerActivity profileOwnerActivity) {
        this.activity = profileOwnerActivity;
    }

    @Override
    public final void onLikeClicked(LikeButton likeButton) {
        ProfileOwnerActivity profileOwnerActivity = this.activity;

        LiveDataObserver.observe(profileOwnerActivity.getViewModel().toggleLike(), profileOwnerActivity, new ResourceObserver(profileOwnerActivity, 5, likeButton));
    }
}
