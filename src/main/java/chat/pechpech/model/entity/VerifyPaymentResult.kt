/*
 * Holds the outcome of a payment verification, with defaults for every field.
 */
package chat.pechpech.model.entity

data class VerifyPaymentResult(
    val success: Boolean = false,
    val message: String = "",
    val ref_id: String = "",
    val card_pan: String = "",
    val fee: String = "",
    val amount: Int = 0
)
