package app.listeners

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import chat.pechpech.R

/**
 * The screen transitions of API 34 and later, where overrideActivityTransition replaces
 * overridePendingTransition: viewers slide in over the screen that opens them and leave without an
 * animation of their own.
 */
@RequiresApi(34)
object ActivityTransitions {
    /** After starting a viewer for a result: it slides in, the opener stays. */
    @JvmStatic
    fun overrideTransitionAfterLaunch(activity: Activity) = overrideOpenTransition(activity)

    /** After starting a viewer. */
    @JvmStatic
    fun overrideTransitionAfterStart(activity: Activity) = overrideOpenTransition(activity)

    @JvmStatic
    fun overrideOpenTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_left, R.anim.v24_x)
    }

    /** When a viewer finishes: no enter animation, the viewer goes out with no_anim. */
    @JvmStatic
    fun clearTransition(activity: Activity) = overrideCloseTransition(activity)

    @JvmStatic
    fun overrideCloseTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.no_anim)
    }

    /** Both directions at once. */
    @JvmStatic
    fun applyTransition(activity: Activity) {
        overrideOpenTransition(activity)
        overrideCloseTransition(activity)
    }
}
