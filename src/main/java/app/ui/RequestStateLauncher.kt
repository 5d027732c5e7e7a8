/*
 * Runs RequestStateCollector through repeatOnLifecycle, so each time RequestActivity reaches
 * STARTED its view model's state flow is collected into ContactUpdateHandler built with 6 and the
 * activity. Collection is cancelled when the activity falls below STARTED. The
 * ContactUpdateHandler here is the app.chat.viewmodel class, not the aliased MainListCollector
 * used by MainStateLauncher.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.chat.viewmodel.ContactUpdateHandler
import chat.pechpech.view.RequestActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RequestStateLauncher(val activity: RequestActivity) : suspend (CoroutineScope) -> Unit {

    /** The continuation argument is unused; Java callers pass null. */
    constructor(activity: RequestActivity, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, RequestStateCollector(activity))
    }
}

class RequestStateCollector(val activity: RequestActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = activity.viewModel.state
        // Never returns; collection ends when the lifecycle scope is cancelled
        state.collect(ContactUpdateHandler(6, activity))
    }
}
