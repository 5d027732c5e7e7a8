@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.media3.ui.DefaultTimeBar

/** The player's time bar (Media3's DefaultTimeBar), whose scrubber the animator table scales. */
open class TimeBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DefaultTimeBar(context, attrs) {
    /** The scrubber's size, 0 (hidden) to 1 (full). */
    var scrubberScale: Float
        get() = (this as DefaultTimeBar).scrubberScale
        set(value) {
            (this as DefaultTimeBar).scrubberScale = value
        }

    /** The bar's seek area. */
    val seekBounds: Rect
        get() = (this as DefaultTimeBar).seekBounds
}
