package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.VerifyPaymentResult
import java.util.LinkedHashMap

/**
 * Handles payment verification logic.
 */
class PaymentVerifier(
    private val returnUrl: LinkedHashMap<String, String>,
    private val resultData: MutableLiveData<Resource<VerifyPaymentResult>>,
    private val payment: BankPayment,
    private val jobId: String,
) {

    /** The form the store sheet launches: the bank callback's query map as it was read. */
    constructor(
        returnUrl: Map<String, String>,
        resultData: MutableLiveData<Resource<VerifyPaymentResult>>,
        payment: BankPayment,
        jobId: String,
        @Suppress("UNUSED_PARAMETER") unused: Any?
    ) : this(LinkedHashMap(returnUrl), resultData, payment, jobId)

    /**
     * Verifies the payment by extracting query parameters and invoking the payment service.
     */
    suspend fun run() {
        // Every failure below, including a non-numeric amount or a response of the wrong type,
        // ends in the catch and posts error_purchase.
        try {
            // a malformed amount is reported as an error
            val QUERY = returnUrl["amount"]?.toInt() ?: 0
            // A missing "Status" entry is sent as an empty string rather than failing.
            val STATUS = returnUrl["Status"] ?: ""
            // A response that is not a VerifyPaymentResult throws ClassCastException, which is
            // reported like any other error.
            val query = ApiClient.requestRaw(PurchaseVerifier2(payment, QUERY, jobId, STATUS)) as VerifyPaymentResult
            handleResult(query)
        } catch (e: Exception) {
            e.printStackTrace()
            resultData.postValue(Resource.Companion.error(chat.pechpech.R.string.error_purchase, e.message))
        }
    }

    /**
     * Handle the payment verification result.
     */
    private fun handleResult(result: VerifyPaymentResult) {
        try {
            // A failed verification posts the server's own message alongside error_purchase.
            if (result.success) {
                resultData.postValue(Resource.Companion.success(result))
            } else {
                resultData.postValue(Resource.Companion.error(chat.pechpech.R.string.error_purchase, result.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultData.postValue(Resource.Companion.error(chat.pechpech.R.string.error_purchase, e.message))
        }
    }
}
