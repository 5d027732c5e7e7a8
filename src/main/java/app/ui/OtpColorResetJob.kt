/*
 * Three seconds after it is launched, returns the OTP pin view's line color to the theme's value
 * and hides the error text.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import chat.pechpech.view.OtpActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun otpColorResetJob(activity: OtpActivity) {
    delay(3000)
    val pinView = activity.binding.pinView
    val value = TypedValue()
    // With resolveRefs true, value.data holds the resolved color, which becomes the pin line
    // color.
    activity.theme.resolveAttribute(2130969039, value, true)
    pinView.setLineColor(value.data)
    activity.binding.errorText.visibility = View.INVISIBLE
}

/**
 * The reset above as the job OtpResultHandler launches on the activity's lifecycle scope.
 */
class OtpColorResetJob(
    private val activity: OtpActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the reset runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = otpColorResetJob(activity)
}
