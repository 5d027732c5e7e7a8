package app.chat.viewmodel

/**
 * What a transaction's check found: the text that explains its state (messageRes, HTML allowed)
 * and whether it was paid, so that it can be verified.
 */
data class TransactionInfo(val messageRes: Int, val isPaid: Boolean) {
    /** The transaction was paid, so confirming its dialog verifies it. */
    val confirmed: Boolean
        get() = isPaid
}
