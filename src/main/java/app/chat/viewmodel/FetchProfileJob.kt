package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.GeneralApi
import kotlin.coroutines.Continuation

/**
 * Asks the server whether the chat's peer keeps photos in private chats locked (an answer the
 * sender's NSFW check then acts on). Run through ApiClient.call, which gives the Boolean body.
 */
class FetchProfileJob(
    private val viewModel: ChatViewModel2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ApiClient.get(GeneralApi::class.java).isPvPhotoLocked(viewModel.contact.uid)
}
