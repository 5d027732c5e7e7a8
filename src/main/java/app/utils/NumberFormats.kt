package app.utils

import android.content.Context
import media.MediaUtils

/**
 * Passes number and context unchanged to MediaUtils.formatShortNumber.
 */
fun formatShortNumber(number: Long, context: Context?): String = MediaUtils.formatShortNumber(number, context)
