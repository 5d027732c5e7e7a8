/*
 * Uploads a multipart file through GeneralApi.uploadMessageFile in one of two shapes, chosen by
 * stateIndex. State 0 names the contact as receiver and the current user as sender, with an empty
 * message uid. It also sends the extra part carried in input. Every other state reads a Message
 * from input and takes sender, uid, type and the contact's group flag from it.
 */
package app.chat.viewmodel

import app.network.api.Dispatchers
import app.network.api.GeneralApi
import chat.pechpech.model.entity.Message
import okhttp3.MultipartBody
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class SendMessageJob2(
    private val stateIndex: Int,
    private val viewModel: ChatViewModel,
    private val part: MultipartBody.Part,
    private val input: Any?
) {
    /** Uploads the file of message (state 1), as the file message sender builds it. */
    constructor(viewModel: ChatViewModel, message: Message?, part: MultipartBody.Part) : this(1, viewModel, part, message)

    suspend fun invoke(): Any? {

        // Both branches use the same client with timeout = 60.
        if (stateIndex == 0) {
            val api = Dispatchers.get(GeneralApi::class.java, timeout = 60)
            return api.uploadMessageFile(
                viewModel.contact.uid,
                viewModel.currUser.uid,
                "",
                64,
                false,
                true,
                part,
                input as MultipartBody.Part
            )
        } else {
            // input must be a non-null Message here, or this cast throws.
            val event = input as Message

            val api = Dispatchers.get(GeneralApi::class.java, timeout = 60)
            return api.uploadMessageFile(
                viewModel.contact.uid,
                event.senderUid,
                event.uid,
                event.type,
                viewModel.contact.isGroup,
                false,
                part,
                null
            )
        }
    }
}
