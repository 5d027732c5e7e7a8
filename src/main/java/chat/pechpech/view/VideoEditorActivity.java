/*
 * Shows one video full screen with a toolbar, a floating button and player controls. onCreate
 * reads the "uri", "title" and "subtitle" extras, builds the views, and creates an ExoPlayer. For
 * network URLs the player reads through a disk cache. It then loads the video as a single looping
 * media item and starts it. The binding and player fields are set only in onCreate, and
 * onApplyWindowInsets, onPause, onResume and onDestroy all read them afterwards. If one of them
 * runs before its field is assigned, it throws an uninitialized-property exception instead of a
 * plain null pointer. Pausing and releasing the player are tied to the activity lifecycle, and
 * window insets become padding on the app bar and content area.
 */
package chat.pechpech.view;

import androidx.core.view.WindowInsetsControllerCompat;

import app.listeners.ActivityTransitions;
import app.listeners.ClickDispatcher;

import databinding.GalleryItemBinding;


import androidx.media3.common.Player;

import helpers.FullScreenHelper;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.chat.viewmodel.ResourceViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.URLUtil;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;

import androidx.media3.common.MediaItem;

import app.util.LiveDataObserver;

import androidx.appcompat.app.ActionBar;

import playback.VisibilityListener;

import app.callbacks.ResultObserver;

import app.ui.BaseActivity;
import app.ui.LayoutAdjuster;
import app.ui.VideoEditorActivityProvider;
import app.ui.VideoPlayerListener;
import app.ui.ViewClickListener;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import app.media.VideoCache;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Activity that owns the player and its views from onCreate until onDestroy releases the player.
 */
public final class VideoEditorActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Assigned once in onCreate after every required child view is found. Every later read checks
     * for null and throws if it is still unset.
     */
    public GalleryItemBinding binding;
    /**
     * Created in onCreate with the app bar as its only view.
     */
    public FullScreenHelper controlsVisibility;
    /**
     * Built in onCreate, paused in onPause and released in onDestroy. Nothing reassigns it, so one
     * player serves the whole activity lifetime.
     */
    public ExoPlayer player;
    /**
     * Lazy holder: the view model is created only when getValue is first called, at the LiveData
     * subscription at the end of onCreate.
     */
    public final ViewModelLazy viewModel;

    /**
     * Following ViewModelLazy's argument order (class, store producer, factory producer, extras
     * producer), provider 1 supplies the store, provider 0 the factory and provider 2 the creation
     * extras. Creating them in the constructor is fine because none of them runs until getValue.
     */
    public VideoEditorActivity() {
        VideoEditorActivityProvider activityProvider = new VideoEditorActivityProvider(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceViewModel.class), new VideoEditorActivityProvider(this, 1), activityProvider, new VideoEditorActivityProvider(this, 2));
    }

    /**
     * Changes the exit animation of this activity, so it must run after super.finish.
     */
    @Override
    public final void finish() {
        super.finish();
        // API 34 and later take the helper's close-transition path. Older versions use the legacy
        // call, which only affects the transition started by the finish just before it.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideCloseTransition(this);
        } else {
            // The zero means no enter animation for the activity underneath; the second argument
            // is the exit animation resource.
            overridePendingTransition(0, 2130771998);
        }
    }

    /**
     * Turns system insets into padding. The app bar takes the top inset and the content layout
     * takes the bottom inset, and both take the left and right insets. For example, bars of left
     * 0, top 63, right 0, bottom 42 give the app bar padding (0, 63, 0, its old bottom) and the
     * content layout (0, its old top, 0, 42). The insets are passed on unconsumed so child views
     * still receive them.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets bars = insets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        int right = bars.right;
        int left = bars.left;

        GalleryItemBinding binding = this.binding;
        if (binding == null) {
            // The helper always throws, so the following throw is never reached; it only marks the
            // branch as ending.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AppBarLayout appBar = (AppBarLayout) binding.appBar;
        // Keeps the app bar's existing bottom padding so only the edges that touch system bars
        // change.
        appBar.setPadding(left, bars.top, right, appBar.getPaddingBottom());

        GalleryItemBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) binding2.contentLayout;
        // Keeps the existing top padding; the app bar above already absorbs the top inset.
        constraintLayout.setPadding(left, constraintLayout.getPaddingTop(), right, bars.bottom);

        GalleryItemBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewTreeObserver observer = ((ConstraintLayout) binding3.contentLayout).getViewTreeObserver();
        // A new listener receiving these same bar values is registered on every inset dispatch. It
        // runs once layout is complete, when view sizes are known.
        observer.addOnGlobalLayoutListener(new LayoutAdjuster(this, 4, bars));

        // Default handling lets the view apply insets to its own children after the padding above
        // is set.
        WindowInsetsCompat result = ViewCompat.onApplyWindowInsets(view, insets);
        Intrinsics.checkNotNullExpressionValue(result, "onApplyWindowInsets(...)");
        return result;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge must be enabled before the bar colours are set below, because it draws
        // content behind the system bars.
        androidx.activity.EdgeToEdge.enable(this);
        // Block screenshots and screen recording of this screen.
        getWindow().setFlags(8192, 8192);

        // Both the status bar and the navigation bar get the onSurface colour.
        int color = ContextCompat.getColor(this, R.color.onSurface);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        window.addFlags(Integer.MIN_VALUE);
        SoftwareKeyboardControllerCompat helper = new SoftwareKeyboardControllerCompat(window.getDecorView());
        // Passing false requests light status bar icons, to suit the colour set on the next line.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        window.setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);
        // Inflated without a parent so the root can be handed directly to setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_shorts, null, false);
        // The id always holds the view currently being looked up. If a lookup returns null, the
        // error at the end names that view. For example, if the content text view is absent, the
        // id is still R.id.content when the nested checks fall through.
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.appBar);
        if (appBar != null) {
            id = R.id.content;
            MaterialTextView content = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.content);
            if (content != null) {
                id = R.id.content_layout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.content_layout);
                if (contentLayout != null) {
                    id = R.id.player_view;
                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(root, R.id.player_view);
                    if (playerView != null) {
                        id = R.id.fab;
                        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.fab);
                        if (fab != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) root;
                                this.binding = new GalleryItemBinding(constraintLayout2, appBar, content, contentLayout, playerView, fab, toolbar, 9);
                                setContentView(constraintLayout2);
                                Intent intent = getIntent();
                                // Missing extras become empty strings, so the toolbar shows blank
                                // text and the empty URI simply fails the network check below.
                                String videoUrl = intent.getStringExtra("uri");
                                if (videoUrl == null) {
                                    videoUrl = "";
                                }
                                String title = intent.getStringExtra("title");
                                if (title == null) {
                                    title = "";
                                }
                                String description = intent.getStringExtra("subtitle");
                                if (description == null) {
                                    description = "";
                                }

                                GalleryItemBinding binding = this.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                AppBarLayout appBarLayout = (AppBarLayout) binding.appBar;

                                // The app bar is the only view given to the full-screen helper.
                                this.controlsVisibility = new FullScreenHelper(this, new View[]{appBarLayout});
                                GalleryItemBinding binding2 = this.binding;
                                if (binding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((MaterialToolbar) binding2.toolbar).setTitle(title);
                                GalleryItemBinding binding3 = this.binding;
                                if (binding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((MaterialToolbar) binding3.toolbar).setSubtitle(description);
                                GalleryItemBinding binding4 = this.binding;
                                if (binding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Setting the toolbar as the support action bar is what lets the
                                // two calls below show the up arrow and home icon.
                                setSupportActionBar((MaterialToolbar) binding4.toolbar);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                }

                                ActionBar actionBar2 = getSupportActionBar();
                                if (actionBar2 != null) {
                                    actionBar2.setDisplayShowHomeEnabled(true);
                                }

                                GalleryItemBinding binding5 = this.binding;
                                if (binding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((MaterialToolbar) binding5.toolbar).setNavigationOnClickListener(new ClickDispatcher(24, this));
                                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
                                // Only http and https URLs pass this check. Any other URI,
                                // including an empty one, uses the builder's default media source
                                // factory.
                                if (URLUtil.isNetworkUrl(videoUrl)) {
                                    // Network videos get their own data source factory.
                                    DefaultHttpDataSource.Factory delegate = new DefaultHttpDataSource.Factory();
                                    // CacheDataSource serves data from the shared VideoCache and
                                    // falls back to the HTTP factory on a cache miss, so a
                                    // replayed network video can be read from disk.
                                    CacheDataSource.Factory builder = new CacheDataSource.Factory();
                                    builder.setCache(VideoCache.getCache());
                                    builder.setUpstreamDataSourceFactory(delegate);
                                    androidx.media3.exoplayer.source.DefaultMediaSourceFactory httpFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(this);
                                    httpFactory.setDataSourceFactory(builder);

                                    playerBuilder.setMediaSourceFactory(httpFactory);
                                    // Each branch calls build exactly once, which matters because
                                    // an ExoPlayer builder can build only one player.
                                    this.player = playerBuilder.build();
                                } else {
                                    this.player = playerBuilder.build();
                                }

                                GalleryItemBinding binding6 = this.binding;
                                if (binding6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ExoPlayer playerController = this.player;
                                ((PlayerView) binding6.playerView).setPlayer(playerController);
                                GalleryItemBinding binding7 = this.binding;
                                if (binding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding7.playerView).setShowNextButton(false);
                                GalleryItemBinding binding8 = this.binding;
                                if (binding8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding8.playerView).setShowPreviousButton(false);
                                GalleryItemBinding binding9 = this.binding;
                                if (binding9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding9.playerView).setShowFastForwardButton(false);
                                GalleryItemBinding binding10 = this.binding;
                                if (binding10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding10.playerView).setShowRewindButton(false);
                                GalleryItemBinding binding11 = this.binding;
                                if (binding11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding11.playerView).setControllerShowTimeoutMs(3000);
                                GalleryItemBinding binding12 = this.binding;
                                if (binding12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding12.playerView).setControllerVisibilityListener(new VisibilityListener(10, this));
                                ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.onSurface));
                                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");

                                GalleryItemBinding binding13 = this.binding;
                                if (binding13 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // These controls may be absent from the controller layout, so each
                                // tint is applied only when its view is found.
                                View findViewById = ((PlayerView) binding13.playerView).findViewById(R.id.exo_fullscreen_button);
                                if (findViewById != null) {
                                    findViewById.setBackgroundTintList(valueOf);
                                }

                                GalleryItemBinding binding14 = this.binding;
                                if (binding14 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                View findViewById2 = ((PlayerView) binding14.playerView).findViewById(R.id.exo_settings);
                                if (findViewById2 != null) {
                                    findViewById2.setBackgroundTintList(valueOf);
                                }

                                // The media item is assembled by hand: it gets the parsed URI,
                                // empty stream keys and subtitle list, an empty media id, default
                                // clipping and live settings, and empty metadata.
                                MediaItem.ClippingConfiguration.Builder dataSourceFactory = new MediaItem.ClippingConfiguration.Builder();
                                UnmodifiableListIterator mediaMetadata = ImmutableList.of().listIterator();

                                ImmutableList subtitleConfigurations = ImmutableList.of();

                                List emptyList = Collections.EMPTY_LIST;

                                ImmutableList uid = ImmutableList.of();

                                long timeUnset = -9223372036854775807L;

                                MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
                                MediaItem.RequestMetadata drmProvider = MediaItem.RequestMetadata.EMPTY;
                                MediaItem.Builder mediaItem = new MediaItem.Builder();
                                Uri parse = Uri.parse(videoUrl);
                                // Uri.parse on a non-null string returns a Uri even for an empty
                                // string, so the URI is set here whenever the extra was read.
                                if (parse != null) {
                                    mediaItem.setUri(parse).setStreamKeys(emptyList).setSubtitleConfigurations(uid).setImageDurationMs(timeUnset);
                                }
                                MediaItem of = mediaItem.setMediaId("").setClippingConfiguration(dataSourceFactory.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(androidx.media3.common.MediaMetadata.EMPTY).setRequestMetadata(drmProvider).build();

                                Player playerController2 = this.player;
                                if (playerController2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                // The order matters: the item is set first, then repeat mode, then
                                // prepare starts loading. Setting playWhenReady true then makes
                                // playback begin as soon as enough data is buffered.
                                playerController2.setMediaItem(of);
                                ExoPlayer player2 = this.player;
                                if (player2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                player2.setRepeatMode(1);
                                ExoPlayer player3 = this.player;
                                if (player3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                player3.prepare();
                                ExoPlayer player4 = this.player;
                                if (player4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                player4.setPlayWhenReady(true);
                                GalleryItemBinding binding15 = this.binding;
                                if (binding15 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) binding15.playerView).setTag(Boolean.FALSE);
                                ExoPlayer player5 = this.player;
                                if (player5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                // This listener is added after prepare, so it receives the
                                // player's later state changes but not the earlier ones.
                                VideoPlayerListener videoPlayerListener = new VideoPlayerListener(this, 1);
                                player5.addListener(videoPlayerListener);
                                GalleryItemBinding binding16 = this.binding;
                                if (binding16 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((FloatingActionButton) binding16.fab).setOnClickListener(new ViewClickListener(this, 3, videoUrl));
                                // The first call to getValue creates the view model. The observer
                                // is tied to this activity's lifecycle, so updates arrive only
                                // while the activity is at least started and stop when it is
                                // destroyed.
                                LiveDataObserver.observe(((ResourceViewModel) this.viewModel.getValue()).loadContacts(), this, new ResultObserver(11, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. The message names the
        // resource for the id that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The player is released before super.onDestroy so its resources are freed while the activity
     * still exists. If onCreate failed before the player was built, this throws instead of
     * releasing.
     */
    @Override
    public final void onDestroy() {
        ExoPlayer player = this.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        } else {
            player.release();
            super.onDestroy();
        }
    }

    /**
     * Pausing through playWhenReady keeps the buffered data and position. Nothing in onResume sets
     * it back to true, so playback resumes only from the controller.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer player = this.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        player.setPlayWhenReady(false);
    }

    /**
     * Shows the controller on return so the paused state and its play control are visible at once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        GalleryItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        PlayerView view = (PlayerView) binding.playerView;
        view.showController();
    }
}
