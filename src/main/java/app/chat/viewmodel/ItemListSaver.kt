/*
 * Submits the item list once through ItemFetcher and reports the outcome to liveData:
 * success(true) if the call returns, or an error built from the ApiException's code, message and
 * args.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource

/**
 * Submits an item list through [ItemFetcher] and reports the outcome to [liveData].
 */
class ItemListSaver(
    private val liveData: MutableLiveData<Resource<Boolean>>,
    private val param: ArrayList<String?>,
    private val loading: Int
) {
    suspend fun run() {
        try {
            ApiClient.call(ItemFetcher(loading, param))
            // This line is reached only when the call did not throw, and the value the call
            // returns is discarded.
            liveData.value = Resource.success(true)
        } catch (e: ApiException) {
            liveData.value = Resource.error(e.code, e.message, *e.args)
        }
    }
}
