package app.chat.task

/** Receives what a background call returned, or the exception it threw. */
interface ResultCallback {
    fun setResult(result: Any?)

    fun setError(error: Exception)
}
