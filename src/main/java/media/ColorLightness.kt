package media

import androidx.core.graphics.ColorUtils

/**
 * A bubble colour chosen by the sender, with its lightness kept between 0.25 and 0.75 so the
 * bubble never turns black or white and the time and ticks on it stay readable. Hue, saturation
 * and alpha are kept.
 */
fun normalizeColorLightness(color: Int): Int {
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(color, hsl)
    hsl[2] = hsl[2].coerceIn(0.25f, 0.75f)
    return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), android.graphics.Color.alpha(color))
}
