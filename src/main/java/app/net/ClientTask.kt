package app.net

import io.socket.client.Socket

/**
 * Opens (kind 0) or closes (kind 1) a socket of the realtime connection; a closed one also lets
 * go of its listeners.
 */
class ClientTask(private val socket: Socket, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            socket.connect()
        } else {
            socket.disconnect()
            socket.off()
        }
    }
}
