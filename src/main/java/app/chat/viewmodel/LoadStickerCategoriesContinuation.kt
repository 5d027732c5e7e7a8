/*
 * Fetches the sticker categories and posts the array to resultData. The class wraps that call as a
 * coroutine body the view model can launch.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import chat.pechpech.model.entity.LottieStickerCategory
import app.network.api.ApiException
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ChatViewModel.loadStickerCategories() {
    try {
        resultData.postValue(
            ApiClient.call(
                ApiCallCoroutine(1)) as Array<LottieStickerCategory>)
    } catch (e: ApiException) {
        e.printStackTrace()
    }
}

/** loadStickerCategories as the job the chat's view model launches when it starts. */
class LoadStickerCategoriesContinuation(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadStickerCategories()
}
