package concurrent

import app.chat.task.ChatTaskRunnable
import app.chat.task.ResultCallback
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** Runs calls in the background and hands their results (or exceptions) to callback. */
class ResultHolder(@JvmField val callback: ResultCallback) {
    fun submit(executor: Executor, call: Callable<*>) {
        executor.execute(ChatTaskRunnable(call, 1, this))
    }
}
