package app.handlers

import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.exceptions.AmplitudaException

/**
 * What a failed audio decode does. Kind 25: a voice message whose waveform can't be read keeps
 * its empty waveform; the error is only logged.
 */
class ErrorHandler(private val kind: Int) : AmplitudaErrorListener {
    override fun onError(exception: AmplitudaException) {
        when (kind) {
            25 -> exception.printStackTrace()
            else -> throw IllegalArgumentException("No error handler of kind $kind", exception)
        }
    }
}
