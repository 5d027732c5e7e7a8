/*
 * Carries a store string with a purchase's original JSON and its signature; none has a default.
 */
package chat.pechpech.model.entity

data class PurchaseResult(
    val store: String,
    val originalJson: String,
    val signature: String
)
