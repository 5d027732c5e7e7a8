package app.messaging

import app.messaging.AuthFailure as ErrorLoading
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/** Parses a server error payload and emits the error code. */
suspend fun handleErrorFrame(args: Array<Any>) {
    MessageDispatcher.mutex.withLock {
        // Loading is emitted before parsing, so collectors always see it ahead of the error code.
        MessageDispatcher.pvGate.emit(AuthLoading)
        try {
            val error = JSONObject(args[0].toString())
            val code = error.getInt("message")
            // Emit the numeric error code
            MessageDispatcher.pvGate.emit(ErrorLoading(code))
        } catch (e: Exception) {
            // A bad JSON payload, a missing or non-integer "message", or empty args all end up as
            // code 500.
            e.printStackTrace()
            // Emit a generic 500 error for any unexpected exception
            MessageDispatcher.pvGate.emit(ErrorLoading(500))
        }
    }
}

/**
 * The handler above as the job ActionRouter launches for a connect_error.
 */
class HandleErrorFrame(
    private val args: Array<Any>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handleErrorFrame(args)
}
