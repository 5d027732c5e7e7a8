package app.chat.viewmodel

import app.network.api.ApiClient
import chat.pechpech.model.entity.LottieStickerCategory
import app.network.api.ApiException

suspend fun ChatViewModel.loadStickerCategories() {
    // Only ApiException is caught. A failed cast propagates, and resultData stays unchanged on any
    // error.
    try {
        resultData.postValue(
            ApiClient.call(
                ApiCallCoroutine(1)) as Array<LottieStickerCategory>)
    } catch (e: ApiException) {
        e.printStackTrace()
    }
}
