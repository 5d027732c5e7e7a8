package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import app.util.ContextHolder
import chat.pechpech.model.entity.Resource
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a finished Bazaar purchase to the server, which credits the account, and posts the
 * server's answer (or [message] when it gives none) as success.
 */
class ContinuePaymentTask(
    private val request: PurchaseInfo,
    private val viewModel: PaymentViewModel,
    private val liveData: MutableLiveData<Resource<*>>,
    private val message: String?,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val answer = ApiClient.call { RemoteRequestTask(2, ContextHolder.getBaseUrl(), request).invoke() }
            liveData.postValue(Resource.success(answer ?: message))
        } catch (e: ApiException) {
            e.printStackTrace()
            liveData.postValue(Resource.error<Any>(e.code, e.message, *e.errors))
        }
    }
}
