package common

import app.util.ContextHolder

/** Where the app's server is. */
object ServerConfig {
    /** The server address, ending with '/' (the system property pechpech.baseUrl). */
    @JvmStatic
    fun baseUrl(): String = ContextHolder.baseUrl()
}
