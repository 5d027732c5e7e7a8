package config

/** The server address (app.util.ContextHolder's), under the name the profile callbacks use. */
object ContextHolder {
    /** The server address, ending with '/'. */
    @JvmStatic
    fun getBaseUrl(): String = app.util.ContextHolder.getBaseUrl()
}
