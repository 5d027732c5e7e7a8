package util

import androidx.core.graphics.Insets

/** The insets a bar is kept clear of: start is the left inset, end the right one. */
class MarginHolder(insets: Insets) {
    @JvmField
    val start: Int = insets.left

    @JvmField
    val end: Int = insets.right

    @JvmField
    val bottom: Int = insets.bottom
}
