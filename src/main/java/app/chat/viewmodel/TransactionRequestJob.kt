/*
 * Picks one transaction API call by mode: 0 calls inquireTransaction and 1 calls
 * supportTransaction, both on UserApi with the authority.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.PaymentApi
import app.network.api.UserApi
import chat.pechpech.model.entity.Transaction
import app.util.PrefsHolder

internal class TransactionRequestJob(
    private val mode: Int,
    private val transaction: Transaction
) {
    /**
     * Any other mode builds PaymentApi with the stored purchaseToken preference and sends the
     * amount, the authority and the literal OK.
     */
    suspend operator fun invoke() = when(mode) {
        0 -> ApiClient.create(UserApi::class.java).inquireTransaction(
            transaction.authority)
        1 -> ApiClient.create(UserApi::class.java).supportTransaction(
            transaction.authority)
        else -> ApiClient.create(PaymentApi::class.java,
            PrefsHolder.prefs.getString("purchaseToken", "") ?: ""
        ).verifyPayment(transaction.amount, transaction.authority, "OK")
    }
}
