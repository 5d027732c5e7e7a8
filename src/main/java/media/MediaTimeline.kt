package media

/** A player's timeline (media3's Timeline), under the name the playlist's update task uses. */
typealias MediaTimeline = androidx.media3.common.Timeline
