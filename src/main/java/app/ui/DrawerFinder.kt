package app.ui

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** DrawerLayout's lookups the main screen needs, through its public members. */
object DrawerFinder {
    /** The drawer at the edge of [gravity] (START, END, LEFT or RIGHT), or null. */
    @JvmStatic
    fun find(drawer: DrawerLayout, gravity: Int): View? {
        val absolute = Gravity.getAbsoluteGravity(gravity, drawer.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        for (i in 0 until drawer.childCount) {
            val child = drawer.getChildAt(i)
            val childGravity = (child.layoutParams as DrawerLayout.LayoutParams).gravity
            if (Gravity.getAbsoluteGravity(childGravity, drawer.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK == absolute) {
                return child
            }
        }
        return null
    }

    @JvmStatic
    fun gravityToString(gravity: Int): String = when {
        gravity and Gravity.START == Gravity.START -> "START"
        gravity and Gravity.LEFT == Gravity.LEFT -> "LEFT"
        gravity and Gravity.END == Gravity.END -> "END"
        gravity and Gravity.RIGHT == Gravity.RIGHT -> "RIGHT"
        else -> Integer.toHexString(gravity)
    }
}
