package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * The waveform of a voice message: one rounded bar per amplitude, fitted to the view's width. The
 * part already played (progress, 0 to 1) is drawn in playedColor, the rest in color.
 */
class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var amplitudes: IntArray = IntArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()
    private val barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)

    var color: Int = 0x66888888
        set(value) {
            field = value
            invalidate()
        }
    var playedColor: Int = 0xFF888888.toInt()
        set(value) {
            field = value
            invalidate()
        }

    /** The played part, from 0 to 1. */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /** Shows amplitudes (any scale; the loudest fills the height). */
    fun setAmplitudes(values: List<Int>) {
        amplitudes = values.toIntArray()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val values = amplitudes
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        if (values.isEmpty() || width <= 0 || height <= 0) return
        val bars = maxOf(1, (width / (barWidth + gap)).toInt())
        val max = maxOf(1, values.max())
        val playedBars = (bars * progress).toInt()
        val centerY = paddingTop + height / 2f
        for (i in 0 until bars) {
            // Each bar shows the loudest amplitude of its share of the values.
            val from = i * values.size / bars
            val to = maxOf(from + 1, (i + 1) * values.size / bars)
            var value = 0
            for (j in from until minOf(to, values.size)) value = maxOf(value, values[j])
            val half = maxOf(barWidth / 2, height * value / max / 2f)
            val left = paddingLeft + i * (barWidth + gap)
            bar.set(left, centerY - half, left + barWidth, centerY + half)
            paint.color = if (i < playedBars) playedColor else color
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint)
        }
    }
}
