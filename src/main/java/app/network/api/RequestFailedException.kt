package app.network.api

/**
 * A request that failed without an answer from the server to show.
 */
class RequestFailedException(message: String? = null) : Exception(message)
