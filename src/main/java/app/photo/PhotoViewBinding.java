package app.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import chat.pechpech.R;

/**
 * The video player (activity_video): the player over the whole screen and the app bar with its
 * toolbar on top.
 */
public final class PhotoViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialToolbar toolbar;

    public PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView,
            @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        int id = R.id.player_view;
        missingId:
        {
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missingId;
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new PhotoViewBinding((ConstraintLayout) rootView, playerView, appBar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
