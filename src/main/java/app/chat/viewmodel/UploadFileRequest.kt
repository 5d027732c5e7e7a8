package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.GeneralApi
import chat.pechpech.model.entity.Message
import okhttp3.MultipartBody
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Uploads the file of the message held by payload to the chat of viewModel, with the receiver
 * part beside it. Run through ApiClient.call, which gives the UriResBody the server answers.
 * The message is read from the holder when the upload starts.
 */
class UploadFileRequest(
    private val viewModel: ChatViewModel2,
    private val payload: Ref.ObjectRef<Message>,
    private val file: MultipartBody.Part,
    private val receiverUid: MultipartBody.Part,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val message = payload.element
        return ApiClient.get(GeneralApi::class.java, timeout = 60).uploadMessageFile(
            viewModel.contact.uid,
            viewModel.currUser.uid,
            message.uid,
            message.type,
            viewModel.contact.isGroup,
            false,
            file,
            receiverUid
        )
    }
}
