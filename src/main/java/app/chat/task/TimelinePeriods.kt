package app.chat.task

import androidx.media3.common.Timeline

/** Fills period with the period whose uid is periodUid, and returns it. */
internal fun Timeline.getPeriod(periodUid: Any, period: Timeline.Period): Timeline.Period =
    getPeriodByUid(periodUid, period)

/** Where the period starts in its window (microseconds). */
internal val Timeline.Period.positionInWindow: Long
    get() = positionInWindowUs
