package app.util

import android.text.format.DateUtils

/**
 * A length of time in milliseconds as a clock: "05:07" below an hour, "1:02:03" from an hour on.
 * Partial seconds are dropped, so 59999 ms shows "00:59".
 */
object DurationFormatter {
    @JvmStatic
    fun format(millis: Long): String = DateUtils.formatElapsedTime(Math.max(millis, 0L) / 1000L)
}
