package chatvm

import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.model.entity.MediaGallery
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a picked photo to the chat: compressed, checked, uploaded, then sent as an image message.
 */
class ImageSendTask(
    private val viewModel: ChatViewModel2,
    private val media: MediaGallery,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendImage(media)
    }
}
