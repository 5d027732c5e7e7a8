/*
 * Reports the camera screen's state every three seconds while the calling coroutine stays active.
 * It sends event 6 in video mode and 5 otherwise, and only while pendingPath is set.
 */
package app.ui

import chat.pechpech.view.CameraActivity
import com.otaliastudios.cameraview.controls.Mode
import app.messaging.MessageDispatcher

/** Periodic status reporter until cancelled (coroutine). */
internal suspend fun CameraActivity.reportCameraStatus() {
    // The loop also runs when the context has no Job. On cancellation, delay throws, which ends
    // the loop even in the middle of a wait.
    while (kotlinx.coroutines.currentCoroutineContext()[kotlinx.coroutines.Job]?.isActive != false) {
        val p = pendingPath
        if (p != null) {
            val action = if (binding.cameraView.mode == Mode.VIDEO) 6 else 5
            MessageDispatcher.dispatchContactEvent(action, p, "")
        }
        kotlinx.coroutines.delay(STATUS_INTERVAL_MS)
    }
}

private const val STATUS_INTERVAL_MS = 3000L
