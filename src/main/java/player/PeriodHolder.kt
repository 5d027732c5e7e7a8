package player

import androidx.media3.common.Timeline

/** One media source of the playlist with the timeline it has now. */
class PeriodHolder(@JvmField var timeline: Timeline)
