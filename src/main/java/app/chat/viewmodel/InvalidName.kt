package app.chat.viewmodel

/**
 * The data of an error result about the typed name itself (empty, or not one the server offered):
 * the name field shows it, rather than a dialog.
 */
class InvalidName

/** The name under which the name screens' observers test for it. */
typealias NameError = InvalidName
