package playback

/**
 * What the playback thread reports in one batch: the new playbackPosition (a
 * player.PlaybackPosition), how many operations of the application thread it answers, and
 * whether the position jumped (hasDiscontinuity, for discontinuityReason).
 */
class PendingUpdate(
    @JvmField val playbackPosition: Any?,
    @JvmField val operations: Int,
    @JvmField val hasDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int
)
