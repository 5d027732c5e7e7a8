package chatvm

import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.model.entity.MediaGallery
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a picked video to the chat: its bubble shows at once and the upload runs as background
 * work.
 */
class VideoSendTask(
    private val viewModel: ChatViewModel2,
    private val media: MediaGallery,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendVideo(media)
    }
}
