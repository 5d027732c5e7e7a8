package app.net

import android.content.Context
import app.util.ContextHolder
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URLEncoder

/**
 * Makes the socket.io client of the realtime connection to the server's address, with the
 * options given; it reconnects by itself when the connection drops.
 */
object ClientFactory {
    @JvmStatic
    fun create(context: Context, options: ClientOptions): Socket {
        val io = IO.Options()
        io.forceNew = true
        io.reconnection = true
        io.query = options.query.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        options.transports?.let { io.transports = it }
        return IO.socket(ContextHolder.baseUrl(), io)
    }
}
