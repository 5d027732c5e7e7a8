package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction

/**
 * Cancels the transaction by reporting it to support (user/supportTransaction). The result ends
 * with the server's answer, a Resource whose data is the text to show, or with the failure.
 */
class DeleteTransactionTask(
    private val result: MutableLiveData<Resource<Any?>>,
    private val transaction: Transaction,
) {
    suspend fun invoke() {
        try {
            val answer = ApiClient.request(TransactionRequestJob(1, transaction))
            result.postValue(Resource.success(answer))
        } catch (e: ApiException) {
            result.postValue(Resource.error(e.code, e.message, *e.args))
        }
    }
}
