/*
 * Waits 400 ms, then, if the touch is still held, marks a long press and starts voice recording.
 */
package app.ui

import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.delay

suspend fun delayedShowJob(activity: ChatActivity) {
    delay(400)
    if (!activity.touchReleased) {
        activity.longPressed = true
        activity.startVoiceRecording(true)
    }
}
