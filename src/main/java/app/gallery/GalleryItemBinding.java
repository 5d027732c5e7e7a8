package app.gallery;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the video editor (activity_shorts): the player over the whole screen, the app bar
 * with its toolbar on top, and at the bottom the content row with its text and the send button.
 * databinding.GalleryItemBinding, the form the editor builds, inflates and binds it.
 */
public class GalleryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialTextView content;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final MaterialToolbar toolbar;
    public final int kind;

    public GalleryItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBar,
            @NonNull MaterialTextView content, @NonNull ConstraintLayout contentLayout, @NonNull PlayerView playerView,
            @NonNull FloatingActionButton fab, @NonNull MaterialToolbar toolbar, int kind) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.content = content;
        this.contentLayout = contentLayout;
        this.playerView = playerView;
        this.fab = fab;
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** The text of the content row (the owner's file-size limit). */
    @NonNull
    public MaterialTextView getCardOne() {
        return content;
    }
}
