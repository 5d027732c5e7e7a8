package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the realtime connection's blocking steps (opening and closing the socket) one after the
 * other, off the caller's thread.
 */
object AppExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "socket-control").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) = executor.execute(task)
}
