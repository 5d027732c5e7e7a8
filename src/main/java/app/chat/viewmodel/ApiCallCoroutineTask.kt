package app.chat.viewmodel

import kotlin.coroutines.Continuation

/**
 * The request of apiCall's type code as a block for ApiClient: ApiCallCoroutine(8) logs out,
 * ApiCallCoroutine(1, 4, null) deletes the first avatar; with no argument it asks for the app
 * version.
 */
class ApiCallCoroutine(
    first: Int = 2,
    private val type: Int = first,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>? = null,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = apiCall(type)
}
