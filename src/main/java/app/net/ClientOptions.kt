package app.net

/**
 * How the realtime connection is opened: the query it carries (the access token) and the
 * transports it may use (all socket.io offers when null).
 */
class ClientOptions {
    var query: Map<String, String> = emptyMap()
    var transports: Array<String>? = null
}
