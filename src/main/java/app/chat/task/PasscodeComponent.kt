package app.chat.task

import android.os.StrictMode
import java.util.concurrent.ThreadFactory

/**
 * Makes the threads of a background executor: each runs its task at threadPriority (a
 * android.os.Process priority) under threadPolicy; a null policy leaves the thread's own.
 */
class PasscodeComponent(
    @JvmField val threadPriority: Int,
    @JvmField val threadPolicy: StrictMode.ThreadPolicy?
) : ThreadFactory {
    override fun newThread(task: Runnable): Thread = Thread(ChatTaskRunnable(this, 0, task))
}
