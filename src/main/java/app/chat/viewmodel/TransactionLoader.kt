/*
 * Runs one transaction request through ApiClient and posts either its result or an error to
 * resultLiveData.
 */
package app.chat.viewmodel

import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException

internal class TransactionLoader(
    private val resultLiveData: MutableLiveData<Resource<Any>>,
    private val transaction: Transaction
) {

    suspend fun load() {
        try {
            val data: Resource<*> = ApiClient.request {
                TransactionRequestJob(1, transaction)()
            } as Resource<*>

            // The request's own Resource is wrapped again inside a success Resource.
            resultLiveData.value = Resource.success(data)
        } catch (e: Exception) {
            e.printStackTrace()

            // API failures keep their code, message and a copy of their args, while any other
            // exception reports code_unexpected.
            if (e is ApiException) {
                resultLiveData.value =
                    Resource.error(msgId = e.code, msg = e.message, args = e.args.copyOf())
            } else {
                resultLiveData.value =
                    Resource.error(msgId = R.string.code_unexpected, msg = e.message)
            }
        }
    }
}
