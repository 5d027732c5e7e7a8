package app.util

import android.app.Activity

object ContextUtils {
    /** Whether the activity can still show things: it is neither finishing nor destroyed. */
    @JvmStatic
    fun isValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
