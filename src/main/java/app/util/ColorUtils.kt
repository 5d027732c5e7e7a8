package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import chat.pechpech.R

object ColorUtils {
    /**
     * The colour of an offer's remaining [time] on the store: red once it has run out or is about
     * to, amber while little is left, green otherwise.
     */
    @JvmStatic
    fun getTimerColor(context: Context, time: Int): Int = ContextCompat.getColor(
        context,
        when {
            time <= 1 -> R.color.main_credit_low
            time <= 3 -> R.color.main_credit_medium
            else -> R.color.main_credit_high
        }
    )
}
