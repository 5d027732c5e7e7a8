/*
 * Hides the player controls when playback becomes ready, for a VideoActivity (kind 0) or a
 * VideoEditorActivity (any other kind). Of the Player.Listener callbacks overridden here, only
 * onPlaybackStateChanged acts; every other one reads kind and returns, so those events change
 * nothing. The PlayerView's tag serves as a one-shot flag. State 3 (Player.STATE_READY) with a tag
 * of exactly Boolean false hides the controller and sets the tag to true. Later ready reports then
 * leave the controls alone until the tag is false again.
 */
package app.ui;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.ui.PlayerView;

import app.gallery.GalleryItemBinding;
import app.photo.PhotoViewBinding;
import chat.pechpech.view.VideoActivity;
import chat.pechpech.view.VideoEditorActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerListener implements Player.Listener {
    /**
     * 0 routes to the VideoActivity handling and any other value to the VideoEditorActivity
     * handling; host must match.
     */
    public final int kind;
    public final BaseActivity host;

    public VideoPlayerListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {
        int kind = this.kind;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata value) {
        int kind = this.kind;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onRepeatModeChanged(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands value) {
        int kind = this.kind;
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaItemTransition(MediaItem value, int extra) {
        int kind = this.kind;
    }

    /**
     * An error triggers nothing here; if the player fails before reaching state 3, the controls
     * are never hidden by this listener.
     */
    @Override
    public final void onPlayerError(PlaybackException value) {
        int kind = this.kind;
    }

    @Override
    public final void onIsLoadingChanged(boolean value) {
        int kind = this.kind;
    }

    /**
     * Rendering the first frame plays no part; the hide keys on the ready state alone.
     */
    @Override
    public final void onRenderedFirstFrame() {
        int kind = this.kind;
    }

    @Override
    public final void onEvents(Player player, Player.Events value) {
        int kind = this.kind;
    }

    @Override
    public final void onIsPlayingChanged(boolean value) {
        int kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(List value) {
        int kind = this.kind;
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void onTracksChanged(Tracks value) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
        int kind = this.kind;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize value) {
        int kind = this.kind;
    }

    @Override
    public final void onMetadata(Metadata value) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(CueGroup value) {
        int kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Each branch casts host to its own activity type, so a mismatched kind fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                onPlaybackStateChanged0(playbackState);
                break;
            default:
                onPlaybackStateChanged1(playbackState);
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters value) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException value) {
        int kind = this.kind;
    }

    private void onPlaybackStateChanged0(int playbackState) {
        VideoActivity activity = (VideoActivity) host;
        // Player states 1 (idle), 2 (buffering) and 4 (ended) are ignored; a return to ready after
        // buffering runs the tag check again.
        if (playbackState == 3) {
            PhotoViewBinding binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            // areEqual holds only for a Boolean false tag; a null tag, true or any other object
            // skips the hide.
            if (Intrinsics.areEqual(((PlayerView) binding.playerView).getTag(), false)) {
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                PlayerView controller = (PlayerView) binding.playerView;
                if (controller != null) controller.hideController();
                // Setting the tag to true makes every later ready report fail the check above.
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((PlayerView) binding.playerView).setTag(true);
            }
        }
    }

    private void onPlaybackStateChanged1(int playbackState) {
        VideoEditorActivity activity = (VideoEditorActivity) host;
        // Same one-shot hide for VideoEditorActivity, whose binding is a GalleryItemBinding rather
        // than a PhotoViewBinding.
        if (playbackState == 3) {
            GalleryItemBinding binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            // As above, only a tag equal to Boolean false lets the hide run.
            if (Intrinsics.areEqual(((PlayerView) binding.playerView).getTag(), false)) {
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                PlayerView controller = (PlayerView) binding.playerView;
                if (controller != null) controller.hideController();
                // Setting the tag to true stops repeat hides on later ready reports.
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((PlayerView) binding.playerView).setTag(true);
            }
        }
    }

    private final void skip(VideoSize value) {}

    private final void ignore(List value) {}

    private final void ignore(CueGroup value) {}

    private final void skip(List value) {}

    private final void skip(CueGroup value) {}

    private final void ignore(Player.Events value) {}

    private final void skip(Player.Events value) {}

    private final void ignore(boolean value) {}

    private final void skip(boolean value) {}

    private final void pass(boolean value) {}

    private final void drop(boolean value) {}

    private final void ignore(MediaItem value, int extra) {}

    private final void skip(MediaItem value, int extra) {}

    private final void ignore(MediaMetadata value) {}

    private final void skip(MediaMetadata value) {}

    private final void ignore(Metadata value) {}

    private final void skip(Metadata value) {}

    private final void ignore(int value, boolean flag) {}

    private final void skip(int value, boolean flag) {}

    private final void ignore(PlaybackParameters value) {}

    private final void skip(PlaybackParameters value) {}

    private final void ignore(int value) {}

    private final void skip(int value) {}

    private final void ignore(PlaybackException value) {}

    private final void pass(int value) {}

    private final void skip(PlaybackException value) {}

    private final void pass(PlaybackException value) {}

    private final void drop(PlaybackException value) {}

    private final void pass(int value, boolean flag) {}

    private final void drop(int value, boolean flag) {}

    private final void ignore(int value, Player.PositionInfo first, Player.PositionInfo second) {}

    private final void skip(int value, Player.PositionInfo first, Player.PositionInfo second) {}

    private final void ignore() {}

    private final void skip() {}

    private final void drop(int value) {}

    private final void discard(int value) {}

    private final void omit(int value) {}

    private final void discard(boolean value) {}

    private final void omit(boolean value) {}

    private final void ignore(Player.Commands value) {}

    private final void bypass(boolean value) {}

    private final void neglect(boolean value) {}

    private final void ignore(int first, int second) {}

    private final void skip(int first, int second) {}

    private final void bypass(int value) {}

    private final void neglect(int value) {}

    private final void ignore(TrackSelectionParameters value) {}

    private final void skip(TrackSelectionParameters value) {}

    private final void ignore(Tracks value) {}

    private final void skip(Tracks value) {}

    private final void skip(Player.Commands value) {}

    private final void ignore(VideoSize value) {}
}
