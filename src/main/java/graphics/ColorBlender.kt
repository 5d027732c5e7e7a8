package graphics

import androidx.core.graphics.ColorUtils

/**
 * Colour blends: the colour, how far to go (0 to 1) and the colour to go towards. For example
 * blend(bg, 0.17f, BLACK) darkens bg by 17%.
 */
object ColorBlender {
    @JvmStatic
    fun blend(color: Int, ratio: Float, towards: Int): Int = ColorUtils.blendARGB(color, towards, ratio)
}
