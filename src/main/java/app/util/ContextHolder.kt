package app.util

import android.content.Context

object ContextHolder {
    @get:JvmName("contextValue")
    lateinit var context: Context

    @JvmStatic
    fun appContext(): Context = context

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun get(): Context = context

    /**
     * The server address, ending with '/'. It is the system property pechpech.baseUrl, so tests
     * and the start command choose the server.
     */
    @JvmStatic
    fun baseUrl(): String = System.getProperty("pechpech.baseUrl", "http://127.0.0.1:3000/")

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    @JvmStatic
    fun mediaBaseUrl(): String = baseUrl()
}
