package time

import app.util.DurationFormatter

/** A length of time in milliseconds as a clock ("05:07"), as DurationFormatter writes it. */
fun formatDuration(millis: Long): String = DurationFormatter.format(millis)
