package app.ui

import app.chat.viewmodel.Countdown
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.delay
import time.formatDuration

/**
 * Ticks once a second. For example, 2500 ms shows 2500, 1500, then 500, and stops. Ticks while the
 * dialog is null still count down.
 */
suspend fun countdownTimerJob(countdown: Countdown, activity: ChatActivity) {
    var remaining = countdown.millis
    while (remaining > 0) {
        val dialog = activity.timerDialog
        if (dialog != null) {
            val s = String.format(countdown.format, formatDuration(remaining))
            val controller = dialog.mAlert
            controller.mMessage = s
            controller.mMessageView?.text = s
        }
        delay(1000)
        remaining -= 1000
    }
}
