/*
 * A FrameLayout that draws its own bubble instead of a background drawable. The top padding adds
 * arrowSize, so children sit below the arrow strip. onDraw fills a rounded box starting at y =
 * arrowSize, plus a triangle above it. Both go into a single path and are drawn before the
 * children.
 */
package chat.pechpech.view.component.bublelayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.color.MaterialColors

/**
 * A guide bubble: its content in a rounded box with a small arrow on top, pointing at the control
 * the guide explains (the arrow sits near the end edge).
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    private val arrowSize = 8f * density
    private val radius = 12f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The theme's colorPrimary, with a fixed blue if the attribute does not resolve.
        color = MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0xFF3D5AFE.toInt())
    }
    private val path = Path()
    private val box = RectF()

    init {
        // Without this, a FrameLayout skips onDraw and no bubble is drawn.
        setWillNotDraw(false)
        val pad = (12f * density).toInt()
        setPadding(pad, pad + arrowSize.toInt(), pad, pad)
    }

    override fun onDraw(canvas: Canvas) {
        box.set(0f, arrowSize, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(box, radius, radius, Path.Direction.CW)
        // Example at density 1 with width 200: arrowX = 200 − 12 − 8 = 180, so the triangle spans
        // x 172 to 188 with its tip at the top. In RTL the arrow moves to x = 20, near the left
        // edge.
        val arrowX = if (layoutDirection == LAYOUT_DIRECTION_RTL) radius + arrowSize else width - radius - arrowSize
        path.moveTo(arrowX - arrowSize, arrowSize)
        path.lineTo(arrowX, 0f)
        path.lineTo(arrowX + arrowSize, arrowSize)
        path.close()
        canvas.drawPath(path, paint)
        // The bubble is drawn before super so the content appears on top of it.
        super.onDraw(canvas)
    }
}
