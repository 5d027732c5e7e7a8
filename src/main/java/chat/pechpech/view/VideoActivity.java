/*
 * A full-screen video player. onCreate reads the extras, builds the binding and toolbar, and
 * creates an ExoPlayer that loops a single item. A network address gets a cache-backed source.
 * onCreate also starts observing the contacts through the view model. The public fields are set in
 * onCreate and are handed, through this, to the listener objects created there, so they are null
 * before onCreate runs. onPause stops playback, onDestroy releases the player, and finish adds the
 * close transition.
 */
package chat.pechpech.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import app.callbacks.ResultObserver;
import app.chat.viewmodel.ResourceViewModel;
import app.compat.ParcelUtils;
import app.listeners.ActivityTransitions;
import app.listeners.ClickDispatcher;
import app.media.VideoCache;
import app.photo.PhotoViewBinding;
import app.ui.BaseActivity;
import app.ui.VideoActivityProvider;
import app.ui.VideoPlayerListener;
import app.util.LiveDataObserver;

import chat.pechpech.model.entity.User;

import fullscreen.FullScreenHelper;

import kotlin.jvm.internal.Reflection;

import playback.VisibilityListener;

/**
 * Plays a video of a chat full screen (extra uri, a file or a network address) and names the
 * user who sent it (extra user) in the toolbar. A streamed video goes through the video cache.
 * Screenshots are blocked unless the owner's settings allow them for that user.
 */
public final class VideoActivity extends BaseActivity {
    public PhotoViewBinding binding;
    public FullScreenHelper controlsVisibility;
    public ExoPlayer player;
    public User user;
    /**
     * Lazy: the view model is created by its first getValue, in onCreate.
     */
    public final ViewModelLazy viewModel;

    public VideoActivity() {
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceViewModel.class),
                new VideoActivityProvider(this, 1), new VideoActivityProvider(this, 0), new VideoActivityProvider(this, 2));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The app bar keeps clear of the system bars; the player fills the whole screen.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Left, top and right come from the bars and cutout, and the app bar's own bottom padding
        // is kept. The insets are passed on unconsumed so the views below still get them.
        binding.appBar.setPadding(bars.left, bars.top, bars.right, binding.appBar.getPaddingBottom());
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE until the owner's settings say otherwise (ResultObserver 10).
        getWindow().setFlags(8192, 8192);
        binding = PhotoViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        String uri = intent.getStringExtra("uri");
        // A missing extra becomes an empty string, so the URL check and Uri.parse below always get
        // a non-null value.
        if (uri == null) {
            uri = "";
        }
        // From API 33 the compat helper is used instead of the untyped getParcelableExtra, which
        // is deprecated there.
        User sender = Build.VERSION.SDK_INT >= 33 ? ParcelUtils.getParcelableExtra(intent) : intent.getParcelableExtra("user");
        // Without a sender an empty User stands in, so user is never null after this.
        user = sender != null ? sender : new User();

        controlsVisibility = new FullScreenHelper(this, new View[]{binding.appBar});
        binding.toolbar.setTitle(user.getName());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(23, this));

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        // Only http and https addresses go through the cache. Local files use the builder's
        // default media source.
        if (URLUtil.isNetworkUrl(uri)) {
            CacheDataSource.Factory cached = new CacheDataSource.Factory()
                    .setCache(VideoCache.getCache())
                    .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
            // CacheDataSource serves cached bytes from VideoCache and fetches any missing range
            // over HTTP.
            playerBuilder.setMediaSourceFactory(new DefaultMediaSourceFactory(this).setDataSourceFactory(cached));
        }
        // The media source factory must be set before build, because the built player keeps it.
        player = playerBuilder.build();
        binding.playerView.setPlayer(player);
        binding.playerView.setShowNextButton(false);
        binding.playerView.setShowPreviousButton(false);
        // The controls hide themselves 3 seconds after the last interaction.
        binding.playerView.setControllerShowTimeoutMs(3000);
        binding.playerView.setControllerVisibilityListener(new VisibilityListener(0, this));
        // false until the first time the video is ready, when the controls are hidden once.
        binding.playerView.setTag(Boolean.FALSE);
        player.addListener(new VideoPlayerListener(this, 0));
        player.setMediaItem(MediaItem.fromUri(Uri.parse(uri)));
        // REPEAT_MODE_ONE replays the single item without end.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.prepare();
        // Playback starts as soon as prepare has buffered enough.
        player.setPlayWhenReady(true);

        LiveDataObserver.observe(((ResourceViewModel) viewModel.getValue()).loadContacts(), this, new ResultObserver(10, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only playing stops; the player and its position stay until onDestroy.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onDestroy() {
        // After release the player cannot be used again, so this must come last in the lifecycle.
        player.release();
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
        // The override comes after super.finish so that it applies to the closing transition
        // finish starts. API 34 and later use the helper, and older versions use
        // overridePendingTransition.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideCloseTransition(this);
        } else {
            overridePendingTransition(0, 2130771998);
        }
    }
}
