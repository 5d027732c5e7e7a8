package app.chat.viewmodel

import app.network.api.Dispatchers
import chat.pechpech.model.entity.LottieStickerCategory
import app.network.error.ApiException

suspend fun ChatViewModel.loadStickerCategories() {
    // Only ApiException is caught. A failed cast propagates, and resultData stays unchanged on any
    // error.
    try {
        resultData.i(
            Dispatchers.call(
                ApiCallCoroutine(1)) as Array<LottieStickerCategory>)
    } catch (e: ApiException) {
        e.printStackTrace()
    }
}
