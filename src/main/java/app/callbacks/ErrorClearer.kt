package app.callbacks

import kotlinx.coroutines.delay

/**
 * Clears the input error of [owner] after three seconds.
 */
class ErrorClearer(
    val owner: InputDialogFragment
) {
    /**
     * If the calling scope is cancelled during the delay, the error stays shown.
     */
    suspend operator fun invoke() {
        delay(3000)
        owner.binding.inputLayout.error = null
    }
}
