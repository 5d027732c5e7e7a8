package app.chat.viewmodel

/**
 * What a code check ends in. OtpResultHandler branches on the ordinal, so the order matters.
 */
enum class OtpResult {
    WRONG_CODE,
    SUCCESS_OLD_USER,
    SUCCESS_NEW_USER,
}
