/*
 * Joins several media3 timelines into one by laying their windows and periods end to end. Each
 * lookup by index walks the children in order, subtracting each child's count until the index
 * falls inside one child. It then asks that child and shifts the cross-references by the counts of
 * the children before it. Period uids are wrapped as a pair of child index and the child's own
 * uid, and getIndexOfPeriod unwraps them the same way.
 */
package player

import androidx.media3.common.Timeline

/**
 * The playlist's timeline: the windows and periods of its sources' timelines, one after the
 * other. A period's uid is the pair of its source's index and its own uid.
 */
class TimelineSnapshot(@JvmField val timelines: Array<Timeline>) : Timeline() {

    override fun getWindowCount(): Int = timelines.sumOf { it.windowCount }

    /**
     * firstPeriod counts the periods of earlier children, so the child's period indices become
     * playlist indices. Example: with children of 2 windows and 3 periods, then 1 window and 2
     * periods, windowIndex 2 lands on window 0 of the second child, whose periods become 3 and 4.
     */
    override fun getWindow(windowIndex: Int, window: Timeline.Window, defaultPositionProjectionUs: Long): Timeline.Window {
        var index = windowIndex
        var firstPeriod = 0
        for (timeline in timelines) {
            if (index < timeline.windowCount) {
                timeline.getWindow(index, window, defaultPositionProjectionUs)
                window.firstPeriodIndex += firstPeriod
                window.lastPeriodIndex += firstPeriod
                return window
            }
            index -= timeline.windowCount
            firstPeriod += timeline.periodCount
        }
        // An index at or past the total window count ends here.
        throw IndexOutOfBoundsException()
    }

    override fun getPeriodCount(): Int = timelines.sumOf { it.periodCount }

    override fun getPeriod(periodIndex: Int, period: Timeline.Period, setIds: Boolean): Timeline.Period {
        var index = periodIndex
        var firstWindow = 0
        for ((child, timeline) in timelines.withIndex()) {
            if (index < timeline.periodCount) {
                timeline.getPeriod(index, period, setIds)
                period.windowIndex += firstWindow
                // The uid is wrapped only when setIds asks for ids, giving the same pair that
                // getUidOfPeriod returns and getIndexOfPeriod accepts.
                if (setIds) period.uid = Pair(child, period.uid)
                return period
            }
            index -= timeline.periodCount
            firstWindow += timeline.windowCount
        }
        throw IndexOutOfBoundsException()
    }

    override fun getIndexOfPeriod(uid: Any): Int {
        // Any uid that is not such a pair, with an Int child index in range and a uid the child
        // knows, gives C_INDEX_UNSET.
        val pair = uid as? Pair<*, *> ?: return C_INDEX_UNSET
        val child = pair.first as? Int ?: return C_INDEX_UNSET
        if (child !in timelines.indices) return C_INDEX_UNSET
        val index = timelines[child].getIndexOfPeriod(pair.second ?: return C_INDEX_UNSET)
        if (index == C_INDEX_UNSET) return C_INDEX_UNSET
        // Example: with 3 periods in child 0, Pair(1, u), where u is period 1 of child 1, gives 3
        // + 1 = 4.
        return (0 until child).sumOf { timelines[it].periodCount } + index
    }

    override fun getUidOfPeriod(periodIndex: Int): Any {
        var index = periodIndex
        for ((child, timeline) in timelines.withIndex()) {
            if (index < timeline.periodCount) return Pair(child, timeline.getUidOfPeriod(index))
            index -= timeline.periodCount
        }
        throw IndexOutOfBoundsException()
    }

    companion object {
        private const val C_INDEX_UNSET = -1
    }
}
