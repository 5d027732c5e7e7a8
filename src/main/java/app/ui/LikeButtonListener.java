/*
 * Like-button listener for the profile screen: each tap asks the view model to toggle the like and
 * observes the returned LiveData with the activity as lifecycle owner, passing the tapped button
 * to a ResourceObserver of kind 4.
 */
package app.ui;

import app.callbacks.ResourceObserver;
import app.like.LikeListener;
import app.util.LiveDataObserver;

import chat.pechpech.view.ProfileActivity;
import chat.pechpech.view.component.like.LikeButton;

public final class LikeButtonListener implements LikeListener {
    public final ProfileActivity activity;

    public LikeButtonListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onLikeClick(LikeButton likeButton) {
        int none = ProfileActivity.NONE;
        ProfileActivity profileActivity = this.activity;
        LiveDataObserver.observe(profileActivity.getViewModel().toggleLike(), profileActivity, new ResourceObserver(profileActivity, 4, likeButton));
    }
}
