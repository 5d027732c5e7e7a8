package chatui

import android.view.View
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * While a voice message is recorded, the input row's buttons give way to the recording bar after
 * a moment: visibility is GONE while the recording is prepared, INVISIBLE (keeping their room)
 * otherwise.
 */
class ChatVisibilityTask(
    private val activity: ChatActivity,
    private val visibility: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SETTLE_MS)
        val binding = activity.binding
        for (view in arrayOf<View>(binding.attachButton, binding.galleryButton, binding.cameraButton, binding.emojiButton, binding.input)) {
            view.visibility = visibility
        }
    }

    companion object {
        const val SETTLE_MS = 100L
    }
}
