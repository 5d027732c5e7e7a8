package common

import android.content.Context
import androidx.core.content.ContextCompat
import chat.pechpech.R

object ColorUtils {
    /**
     * The colour of a credit [level] (0 to 500 and more): red while it is low, amber in the middle,
     * green from 300 on.
     */
    @JvmStatic
    fun getColor(context: Context, level: Int): Int = ContextCompat.getColor(
        context,
        when {
            level < 100 -> R.color.main_credit_low
            level < 300 -> R.color.main_credit_medium
            else -> R.color.main_credit_high
        }
    )
}
