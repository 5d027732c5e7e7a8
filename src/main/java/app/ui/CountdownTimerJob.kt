package app.ui

import app.chat.viewmodel.Countdown
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.delay
import app.chat.viewmodel.MessageListTextItem
import kotlinx.coroutines.CoroutineScope
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
            val controller = AlertMessage(dialog)
            controller.mMessage = s
            controller.mMessageView?.text = s
        }
        delay(1000)
        remaining -= 1000
    }
}

/**
 * The countdown of a time-limit notice in the chat (a MessageListTextItem: the time it ends and its
 * text), as the chat's event handler launches it.
 */
class CountdownTimerJob(
    private val item: MessageListTextItem,
    private val activity: ChatActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val left = Math.max(item.timestamp - System.currentTimeMillis(), 0L)
        countdownTimerJob(Countdown(left, item.text), activity)
    }
}

/**
 * The message of an AlertDialog as the countdown writes it (AlertDialog keeps its own controller
 * private): mMessage sets the dialog's message, mMessageView is the dialog's message text.
 */
private class AlertMessage(private val dialog: AlertDialog) {
    var mMessage: CharSequence? = null
        set(value) {
            field = value
            dialog.setMessage(value)
        }

    val mMessageView: TextView?
        get() = dialog.findViewById(android.R.id.message)
}
