package analytics

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackSession
import android.media.metrics.TrackChangeEvent
import app.chat.task.ChatTaskRunnable
import java.util.concurrent.Executor

/**
 * Hands the metrics of a media playback to the platform's playbackSession, one event at a time
 * on executor: track changes, network, errors, playback metrics and state events.
 */
class MetricsReporter(@JvmField val playbackSession: PlaybackSession, private val executor: Executor) {
    fun report(event: Any) {
        val kind = when (event) {
            is TrackChangeEvent -> 6
            is NetworkEvent -> 7
            is PlaybackErrorEvent -> 8
            is PlaybackMetrics -> 9
            else -> 10
        }
        executor.execute(ChatTaskRunnable(this, kind, event))
    }
}
