package app.util

import android.text.format.DateUtils

/**
 * "Last seen" labels. Each call takes the milliseconds since the user was last online, e.g.
 * System.currentTimeMillis() - onlineTime, and gives the system's localized relative time:
 * "5 min. ago", "3 hr. ago", "2 days ago", or the date once it is more than a week ago.
 */
object TimeFormatter {
    @JvmStatic
    fun formatElapsed(elapsed: Long): String {
        val now = System.currentTimeMillis()
        // Under a minute (or a negative span, from a clock ahead of the server) reads as one
        // minute.
        val since = now - Math.max(elapsed, DateUtils.MINUTE_IN_MILLIS)
        return DateUtils.getRelativeTimeSpanString(
            since, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }

    @JvmStatic
    fun format(elapsed: Long): String = formatElapsed(elapsed)

    @JvmStatic
    fun elapsed(elapsed: Long): String = formatElapsed(elapsed)
}
