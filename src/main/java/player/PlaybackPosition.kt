package player

import androidx.media3.common.Timeline

/**
 * Where playback stands: the timeline, the period being played (periodId), the position it
 * started from in that period and the current one (microseconds).
 */
class PlaybackPosition(
    @JvmField val timeline: Timeline,
    @JvmField val periodId: PeriodId,
    @JvmField val startPosition: Long,
    @JvmField val position: Long
)
