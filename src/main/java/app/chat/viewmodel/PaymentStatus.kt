package app.chat.viewmodel

/**
 * The bank's answer to an inquiry about a transaction (user/inquireTransaction).
 */
enum class PaymentStatus {
    /** Paid at the bank, not yet settled. */
    IN_BANK,
    FAILED,
    /** Paid, then given back to the card. */
    REVERSED,
    /** Paid and already credited. */
    VERIFIED,
    /** Paid and waiting to be verified. */
    PAID
}
