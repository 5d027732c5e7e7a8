/*
 * Runs MainStateCollector through repeatOnLifecycle, so each time the activity reaches STARTED the
 * view model's state flow is collected into ContactUpdateHandler (MainListCollector under an
 * import alias) built with 5 and the activity. Collection is cancelled when the activity falls
 * below STARTED.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.MainListCollector as ContactUpdateHandler
import chat.pechpech.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MainStateLauncher(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * The continuation is ignored; only activity is kept.
     */
    constructor(activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, MainStateCollector(activity))
    }
}

class MainStateCollector(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = activity.viewModel.state
        // Never returns; collection ends when the lifecycle scope is cancelled
        state.collect(ContactUpdateHandler(5, activity))
    }
}
