/*
 * Asks the server for a transaction's status through TransactionRequestJob mode 0 and posts it to
 * the LiveData as a PaymentStatus, or posts an error.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import app.network.api.ApiException
import chat.pechpech.R

internal class VerifyPaymentStatusJob(
    private val liveData: MutableLiveData<Resource<PaymentStatus>>,
    private val transaction: Transaction
) {
    suspend operator fun invoke() {
        try {
            // A result that is not a String fails the cast and also ends in unknown_error.
            val result = ApiClient.request(TransactionRequestJob(0, transaction)) as String
            // Only the five listed strings map to a status; any other reply is thrown and reported
            // as unknown_error, since it is not an ApiException.
            liveData.value = Resource.success(when(result) {
                "IN_BANK" -> PaymentStatus.IN_BANK
                "FAILED" -> PaymentStatus.FAILED
                "REVERSED" -> PaymentStatus.REVERSED
                "VERIFIED" -> PaymentStatus.VERIFIED
                "PAID" -> PaymentStatus.PAID
                else -> throw Exception(result)
            })
        }
        catch (e: Exception) {
            e.printStackTrace()
            liveData.value = if (e is ApiException)
                Resource.error(e.messageRes, e.message, e.args)
            else
                Resource.error(R.string.unknown_error, null)
        }
    }
}
