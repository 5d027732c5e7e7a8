// Stand-in for media3's ExoPlayerImpl (its thread check and play-when-ready update): drives a shared ExoPlayer.
package media.exo;

import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import base.ClientCache;

public final class PlayerController extends ClientCache {
    public final ExoPlayer player;

    public PlayerController(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    /** The player may be driven only from its application thread. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != player.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** reason: why play-when-ready changes (1 = the user asked). */
    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }
}
