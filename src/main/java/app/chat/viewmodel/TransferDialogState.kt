package app.chat.viewmodel

/** A transaction's check, as its dialog's confirm button reads it. */
typealias TransferDialogState = TransactionInfo
