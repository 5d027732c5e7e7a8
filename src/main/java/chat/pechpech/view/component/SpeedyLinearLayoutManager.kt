package chat.pechpech.view.component

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import recycler.LayoutManagerBase
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat's vertical list. A smooth scroll asked for with speedyScroll set runs SPEEDY_FACTOR
 * times faster (jumping to a replied message nearby); scrollListener hears when such a scroll
 * ends.
 */
class SpeedyLinearLayoutManager : LayoutManagerBase(null as Context?) {
    var speedyScroll = false
    @JvmField var smoothScrolling = false
    @JvmField
    var scrollPending = false
    @JvmField var scrollTarget: Int? = null
    var scrollListener: ((SpeedyLinearLayoutManager) -> Any?)? = null

    /** smoothScrolling, as the chat's load of older messages sets it before scrolling to the top. */
    var callbackEnabled: Boolean
        get() = smoothScrolling
        set(value) {
            smoothScrolling = value
        }

    /** scrollListener, as the chat's load of older messages names it. */
    var scrollCallback: ((SpeedyLinearLayoutManager) -> Any?)?
        get() = scrollListener
        set(value) {
            scrollListener = value
        }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val speedy = speedyScroll
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                val speed = super.calculateSpeedPerPixel(displayMetrics)
                return if (speedy) speed / SPEEDY_FACTOR else speed
            }

            override fun onStop() {
                super.onStop()
                smoothScrolling = false
                speedyScroll = false
                scrollListener?.invoke(this@SpeedyLinearLayoutManager)
            }
        }
        scroller.targetPosition = position
        smoothScrolling = true
        scrollPending = true
        scrollTarget = position
        startSmoothScroll(scroller)
    }

    /**
     * The first child between fromIndex (inclusive) and toIndex (exclusive, walking either way)
     * that is completely visible, or with acceptPartiallyVisible the first one partly visible.
     */
    fun findOneVisibleChild(fromIndex: Int, toIndex: Int, completelyVisible: Boolean, acceptPartiallyVisible: Boolean): View? {
        val step = if (toIndex > fromIndex) 1 else -1
        var partial: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = getChildAt(index)
            if (child != null) {
                val top = getDecoratedTop(child)
                val bottom = getDecoratedBottom(child)
                val inside = top >= paddingTop && bottom <= height - paddingBottom
                val overlaps = bottom > paddingTop && top < height - paddingBottom
                if (inside && completelyVisible || overlaps && !completelyVisible) return child
                if (overlaps && acceptPartiallyVisible && partial == null) partial = child
            }
            index += step
        }
        return partial
    }

    // LinearLayoutManager's pending scroll under the names of its fields, which are package-private
    // there: setting them hands the position and offset on through scrollToPositionWithOffset,
    // which also drops the anchor of a saved state and asks for a layout.
    var mPendingScrollPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            field = value
            scrollToPositionWithOffset(value, mPendingScrollPositionOffset)
        }
    var mPendingScrollPositionOffset: Int = INVALID_OFFSET
        set(value) {
            field = value
            if (mPendingScrollPosition != RecyclerView.NO_POSITION) scrollToPositionWithOffset(mPendingScrollPosition, value)
        }

    /** A saved state still to restore: none once a pending scroll is set, as that drops it. */
    val mPendingSavedState: PendingSavedState?
        get() = null

    /** The anchor a saved state would restore. */
    class PendingSavedState {
        var mAnchorPosition: Int = RecyclerView.NO_POSITION
    }

    companion object {
        const val SPEEDY_FACTOR = 4f
    }
}
