package player

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Timeline
import app.chat.task.ChatTaskRunnable
import playback.PendingUpdate

/**
 * A playlist player's state on its application thread. The playback thread's reports
 * (onPlaybackUpdate) are applied in order; a batch takes effect once every operation the
 * application thread sent is answered (pendingOperations back at zero). While the timeline is
 * being changed, maskingIndex and maskingPosition hold where playback is expected to be.
 */
class PlayerController(initial: PlaybackPosition, @JvmField val periodHolders: MutableList<PeriodHolder>) {
    @JvmField var playbackPosition: PlaybackPosition = initial
    @JvmField var pendingOperations: Int = 0
    @JvmField var pendingReason: Int = 0
    @JvmField var hasPendingDiscontinuity: Boolean = false
    @JvmField var maskingIndex: Int = -1
    @JvmField var maskingPosition: Long = 0L

    /** Filled in place while the position in a window is worked out. */
    @JvmField val period = Timeline.Period()

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Listener>()

    fun interface Listener {
        /**
         * playbackPosition is the new state; when positionDiscontinuity, playback jumped for
         * discontinuityReason to discontinuityPosition (microseconds in the window).
         */
        fun onPlaybackPositionChanged(
            playbackPosition: PlaybackPosition,
            positionDiscontinuity: Boolean,
            discontinuityReason: Int,
            discontinuityPosition: Long
        )
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /** An operation of the application thread was sent to the playback thread. */
    fun onOperationSent() {
        pendingOperations++
    }

    /** A report of the playback thread, applied on the application thread. */
    fun onPlaybackUpdate(update: PendingUpdate) {
        handler.post(ChatTaskRunnable(this, 5, update))
    }

    /** The new state takes effect and the listeners hear of it. */
    @Suppress("UNUSED_PARAMETER")
    fun applyUpdate(
        newPosition: PlaybackPosition,
        timelineChangeReason: Int,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityPosition: Long,
        mediaItemTransitionReason: Int,
        repeatCurrentMediaItem: Boolean
    ) {
        playbackPosition = newPosition
        for (listener in listeners.toList()) {
            listener.onPlaybackPositionChanged(newPosition, positionDiscontinuity, discontinuityReason, discontinuityPosition)
        }
    }
}
