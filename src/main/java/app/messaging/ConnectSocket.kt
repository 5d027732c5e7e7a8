package app.messaging

import io.socket.emitter.Emitter as ClientCache
import app.util.ContextHolder
import app.util.PrefsHolder
import app.core.AppExecutor
import app.net.ClientFactory
import app.net.ClientOptions
import app.net.ClientTask
import chat.pechpech.App
import kotlinx.coroutines.sync.withLock

/**
 * Establishes a new socket connection and registers event observers.
 * Cleans up any existing connection and clears the cache before starting.
 */
suspend fun connectSocket() {
    // Every handler takes this shared mutex, so the socket swap never overlaps a frame handler or
    // a disconnect.
    MessageDispatcher.mutex.withLock {

        // Clean up existing cache if present
        MessageDispatcher.socket?.let { current ->
            (current as ClientCache).map.clear()
        }

        // Disconnect and release the old socket connection
        MessageDispatcher.socket?.let {
            // MessageDispatcher.socket still holds the old client here; it is only replaced after
            // the new one is created.
            AppExecutor.execute(ClientTask(it, 1))
        }

        // Client options — authenticate with the stored access token
        val opts = ClientOptions()
        // A missing or null token becomes an empty string, so the query always carries a "token"
        // key.
        val token = PrefsHolder.prefs.getString("accessToken", "") ?: ""
        opts.query = mapOf("token" to token)

        // Optionally force WebSocket transport
        val forceWebSocket = PrefsHolder.prefs.getBoolean("forceWebSocket", true)
        // WebSocket is forced unless the preference is explicitly false; otherwise the factory's
        // own transports apply.
        if (forceWebSocket) opts.transports = arrayOf("websocket")

        // Retrieve the application-scoped context
        val ctx = App.context

        // Create a socket via ClientFactory
        val socket = ClientFactory.create(ContextHolder.context(), opts)

        // Store the newly created socket instance
        MessageDispatcher.socket = socket

        // Signal the real-time service to connect
        AppExecutor.execute(ClientTask(socket, 0))

        // Emit loading state while connecting
        MessageDispatcher.pvGate.emit(AuthLoading)

        // Register all socket event listeners
        MessageDispatcher.registerListeners()
    }
}
