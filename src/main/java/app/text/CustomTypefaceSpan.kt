package app.text

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets the spanned text in the given typeface, keeping any bold or italic the text already
 * has as far as the typeface lacks it. A null typeface leaves the text as it is.
 */
open class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        val typeface = typeface ?: return
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        val missing = oldStyle and typeface.style.inv()
        if ((missing and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }
        if ((missing and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
