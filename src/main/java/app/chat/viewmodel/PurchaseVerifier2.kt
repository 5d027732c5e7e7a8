package app.chat.viewmodel

import api.ApiClient
import app.network.api.PaymentApi
import chat.pechpech.model.entity.BankPayment

internal class PurchaseVerifier2(
    private val payment: BankPayment,
    private val type: Int,
    private val token: String,
    private val voucher: String?
) {

    /**
     * Verification may take up to 60 for the timeout. The purchase token goes to invoke, and
     * voucher may be null.
     */
    suspend fun verify() =
        ApiClient.invoke(PaymentApi::class.java, payment.purchaseToken, timeout = 60)
            .verifyPayment(type, token, voucher)
}

/** Runs the verification through ApiClient's error handling, as a plain request would. */
internal suspend fun ApiClient.requestRaw(verifier: PurchaseVerifier2): Any? = call { verifier.verify() }
