/*
 * Verifies a payment on the server and reports the outcome through LiveData. verifyPayment runs a
 * TransactionRequestJob with code 2 through ApiClient.execute. It posts success only when
 * result.success is true, and otherwise posts label_error with the server's message. Any
 * Exception, a failed cast included, is printed and posted as an error with its message.
 * VerifyPaymentTask wraps that call as a suspend lambda so it can be passed to launch.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import chat.pechpech.model.entity.VerifyPaymentResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun verifyPayment(
    liveData: MutableLiveData<Resource<VerifyPaymentResult>>,
    transaction: Transaction
) {
    try {
        val request = TransactionRequestJob(2, transaction)
        val result = ApiClient.execute(request) as VerifyPaymentResult
        if (result.success) {
            liveData.postValue(Resource.success(result))
        } else {
            liveData.postValue(Resource.error(R.string.label_error, result.message))
        }
    } catch (throwable: Exception) {
        throwable.printStackTrace()
        liveData.postValue(Resource.error(R.string.label_error, throwable.message))
    }
}

/**
 * verifyPayment as a coroutine body, for launch(dispatcher, block = ...). The continuation
 * argument is unused; callers pass null.
 */
class VerifyPaymentTask(
    private val liveData: MutableLiveData<Resource<VerifyPaymentResult>>,
    private val transaction: Transaction,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        verifyPayment(liveData, transaction)
    }
}
