package app.ui

import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.delay

// Polls every 10 ms for up to a second; the callback runs once the ratio is reached or the time is up.
suspend fun scrollToBottomJob(activity: ChatActivity, callback: () -> Unit) {
    var t = 0
    while (t < 1000) {
        // For example, 950 / 1000 = 0.95 passes. A zero root bottom gives NaN or infinity.
        if (activity.binding.messageEditText.bottom.toFloat() / activity.binding.root.bottom > 0.9) {
            callback()
            break
        }
        delay(10)
        t += 10
        // The callback runs at most once, either on reaching the ratio or on timeout.
        if (t >= 1000) {
            callback()
        }
    }
}
