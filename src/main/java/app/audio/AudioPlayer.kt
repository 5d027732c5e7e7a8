package app.audio

import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.util.DurationFormatter
import app.widget.WaveformView
import audio.AudioPlayerWrapper
import chat.pechpech.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Plays one voice message through the player its list shares, and shows it on the message's
 * bubble: the waveform fills as it plays, the time counts down, the button shows play or pause.
 * Only the bubble whose audio (state) the player holds reacts to the player's events.
 */
class AudioPlayer(
    val player: ExoPlayer,
    private val waveView: WaveformView,
    private val button: ImageView,
    private val timeView: TextView
) : AudioPlayerWrapper(player), Player.Listener {

    /** Redraws the progress while the audio plays. */
    var job: Job? = null

    /** Whether the player holds this bubble's audio. */
    override fun isPrepared(): Boolean {
        val audio = state ?: return false
        return player.currentMediaItem?.mediaId == audio
    }

    /** Starts audio from its beginning, on the shared player. */
    override fun start(audio: String?) {
        if (audio == null) return
        state = audio
        player.removeListener(this)
        player.addListener(this)
        player.setMediaItem(MediaItem.Builder().setMediaId(audio).setUri(audio).build())
        player.prepare()
        player.play()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!isPrepared()) {
            // Another bubble took the player: this one shows its audio as stopped.
            stopProgress()
            button.setImageResource(R.drawable.play_button_icon)
            return
        }
        if (isPlaying) {
            button.setImageResource(R.drawable.pause_button_icon)
            startProgress()
        } else {
            button.setImageResource(R.drawable.play_button_icon)
            stopProgress()
            showPosition()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && isPrepared()) {
            player.seekTo(0)
            player.pause()
            waveView.progress = 0f
        }
    }

    private fun startProgress() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive && isPrepared()) {
                showPosition()
                delay(50L)
            }
        }
    }

    private fun stopProgress() {
        job?.cancel()
        job = null
    }

    private fun showPosition() {
        val duration = player.duration
        if (duration <= 0) return
        val position = player.currentPosition
        waveView.progress = position.toFloat() / duration
        timeView.text = DurationFormatter.format(duration - position)
    }
}
