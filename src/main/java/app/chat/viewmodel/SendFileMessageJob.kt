package app.chat.viewmodel

import app.network.api.FileRequestBody
import android.net.Uri
import app.messaging.SendFailure
import app.network.api.ApiClient
import chat.pechpech.model.entity.Message
import app.network.api.ApiException
import app.network.multipart.MediaTypes
import app.network.multipart.MultipartParts
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import java.io.File
import java.util.UUID
import chat.pechpech.R

// Creates the audio message, uploads the file and then sends the message
// with the uploaded media uri, all while holding the view model's mutex.
internal class SendFileMessageJob(
    private val chatViewModel: ChatViewModel,
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    /** The form the chat screen launches. */
    constructor(chatViewModel: ChatViewModel, file: File, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(chatViewModel, file)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
    // Locked outside the try so the finally block never unlocks a mutex this job did not acquire.
    chatViewModel.mutex.lock()
    var persisted: Message? = null
    try {
        val mediaPath = Uri.fromFile(file).toString()
        val messageItem = Message(
            mediaPath = mediaPath,
            type = 4
        )
        persisted = ChatViewModel.prepareMessage(chatViewModel, messageItem)

        val requestBody = FileRequestBody(
            MediaTypes.get("audio/*"), file)
        val multipartBody = MultipartParts.createFormData(
            "file", file.name, requestBody)
        val uriResBody =
            ApiClient.withContext(
                SendMessageJob2(chatViewModel, persisted, multipartBody))
        // The local file uri is replaced by the uploaded uri before the message is sent.
        persisted.mediaPath = uriResBody.uri
        ChatViewModel.dispatchMessage(chatViewModel, persisted)

    } catch (e: Exception) {
        e.printStackTrace()
        // Mark the message as failed if it was already created
        persisted?.let {
            chatViewModel.updateMessageDelivery(
                it.copy(state = 5),
                connectivityUpdate = false
            )
        }
        // If the failure came before prepareMessage returned, a new message with a random id
        // addressed to the contact carries the error.
        val messageToUpdate = persisted ?: Message(
            UUID.randomUUID().toString(),
            to = chatViewModel.contact.uid)
        chatViewModel.showError(
                SendFailure(messageToUpdate, null, e.message, null),
                R.string.error,
                (e as? ApiException)?.messageRes ?: R.string.unknown_error,
                *((e as? ApiException)?.args ?: arrayOf()),
                buttonRes = 2131952135
            )
        }
    finally {
        chatViewModel.mutex.unlock()
    }
}
}

/** Shows message in its new delivery state, as the file sender names the animation flag. */
private fun ChatViewModel.updateMessageDelivery(message: Message, connectivityUpdate: Boolean) =
    updateMessageDelivery(message, animate = connectivityUpdate)
