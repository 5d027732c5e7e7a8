package format

import android.content.Context
import media.MediaUtils

/**
 * Counts as the group badges show them (1234 gives "1.2K"), through MediaUtils.formatShortNumber.
 */
object NumberFormatter {
    @JvmStatic
    fun formatCount(number: Long, context: Context?): String = MediaUtils.formatShortNumber(number, context)
}
