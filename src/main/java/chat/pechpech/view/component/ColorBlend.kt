package chat.pechpech.view.component

import androidx.core.graphics.ColorUtils

/**
 * Color blends as the chat screen writes them: the color, how far to go (0 to 1) and the color to
 * go towards. For example blendARGB(bg, 0.17f, BLACK) darkens bg by 17%.
 */
object ColorBlend {
    @JvmStatic
    fun blendARGB(color: Int, ratio: Float, towards: Int): Int = ColorUtils.blendARGB(color, towards, ratio)
}
