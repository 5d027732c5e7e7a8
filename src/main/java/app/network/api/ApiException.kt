package app.network.api

/**
 * [code] is the string resource shown for the failure and [args] its format arguments.
 */
open class ApiException(val code: Int, message: String? = null, vararg val args: Any?) : Exception(message) {
    val messageRes: Int get() = code
    val resId: Int get() = code
    val errorMessage: Int get() = code
    val formatArgs: Array<out Any?> get() = args
    val errors: Array<out Any?> get() = args
    val errorData: Array<out Any?> get() = args
}
