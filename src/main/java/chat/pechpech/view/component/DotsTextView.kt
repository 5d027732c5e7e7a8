/*
 * Keeps the caller's text in baseText apart from the shown text, which show() rebuilds with 0 to 3
 * dots. The updating flag lets show() call setText without overwriting baseText. The tick runnable
 * reposts itself every 400 ms, and it runs only while dotting is on and the view is attached.
 */
package chat.pechpech.view.component

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A status text that can animate one to three dots after its text, as in "Connecting...".
 */
class DotsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr) {
    private var baseText: CharSequence = text
    private var dots = 0
    private var doting = false
    private var updating = false

    private val tick = object : Runnable {
        override fun run() {
            // Cycles 0→1, 1→2, 2→3, 3→1.
            dots = dots % 3 + 1
            show()
            postDelayed(this, 400)
        }
    }

    val isDotingEnabled: Boolean
        get() = doting

    /** Starts or stops the dots; stopping shows the text alone. */
    fun setDotingEnabled(enabled: Boolean) {
        if (doting == enabled) return
        doting = enabled
        removeCallbacks(tick)
        dots = 0
        // When the view is detached, onAttachedToWindow starts the ticks later.
        if (enabled && isAttachedToWindow) post(tick)
        show()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Text set from outside becomes the new base. While dotting, it shows without dots until
        // the next tick.
        if (!updating) baseText = text ?: ""
        super.setText(text, type)
    }

    private fun show() {
        updating = true
        text = if (doting) baseText.toString() + ".".repeat(dots) else baseText
        updating = false
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the ticks after a reattach. The dot count picks up from where it was.
        if (doting) post(tick)
    }
}
