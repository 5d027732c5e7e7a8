package app.network.error

import app.network.api.ApiException

/**
 * A failure whose text is all there is to show: messageRes, without the server's message.
 */
class ApiMessageException(messageRes: Int, message: String? = null) : ApiException(messageRes, message)
