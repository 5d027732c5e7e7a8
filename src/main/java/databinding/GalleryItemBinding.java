/*
 * Binds the video editor layout R.layout.activity_shorts to app.gallery.GalleryItemBinding.
 * inflate creates the tree unattached, adds it to the parent on request, and passes it to bind.
 * bind finds the app bar, text, inner layout, player, button and toolbar by ID, then constructs
 * the binding or throws naming the first view not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * The video editor (activity_shorts), as the editor builds it; the views are those of
 * app.gallery.GalleryItemBinding. kind is the number the screen passes (9).
 */
public final class GalleryItemBinding extends app.gallery.GalleryItemBinding {
    public GalleryItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBar,
            @NonNull MaterialTextView content, @NonNull ConstraintLayout contentLayout, @NonNull PlayerView playerView,
            @NonNull FloatingActionButton fab, @NonNull MaterialToolbar toolbar, int kind) {
        // Passes every argument through unchanged; the views and kind are kept by the superclass.
        super(rootLayout, appBar, content, contentLayout, playerView, fab, toolbar, kind);
    }

    @NonNull
    public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout params. attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_shorts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the first view that
        // findChildViewById could not find among rootView's descendants.
        int id = R.id.appBar;
        missingId:
        {
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = R.id.content;
            MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missingId;
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) break missingId;
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            // The root itself is cast to ConstraintLayout and passed as rootLayout. contentLayout
            // is a separate ConstraintLayout found by R.id.content_layout. kind is fixed here, so
            // every binding built by bind gets the same value.
            return new GalleryItemBinding((ConstraintLayout) rootView, appBar, content, contentLayout, playerView, fab,
                    toolbar, 9);
        }
        // getResourceName yields the package:type/entry form, for example ending in id/player_view
        // if the player is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
