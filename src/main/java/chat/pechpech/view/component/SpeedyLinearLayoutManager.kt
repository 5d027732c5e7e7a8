package chat.pechpech.view.component

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat's vertical list. A smooth scroll asked for with speedyScroll set runs SPEEDY_FACTOR
 * times faster (jumping to a replied message nearby); scrollListener hears when such a scroll
 * ends.
 */
class SpeedyLinearLayoutManager : LinearLayoutManager(null as Context?) {
    var speedyScroll = false
    var smoothScrolling = false
    var scrollPending = false
    var scrollTarget: Int? = null
    var scrollListener: ((SpeedyLinearLayoutManager) -> Any?)? = null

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

    companion object {
        const val SPEEDY_FACTOR = 4f
    }
}
