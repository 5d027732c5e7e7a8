package app.ui

import chat.pechpech.view.RegisterNameActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun nameDebounce(activity: RegisterNameActivity, s: CharSequence) {
    // A pending name skips the name check.
    if (activity.isPending) {
        // a picked name stays pending until the text differs from it
        if (activity.binding.nameInput.tag?.toString() != s.toString()) {
            activity.isPending = false
            delay(400)
            activity.viewModel.checkName(s.toString())
        }
    } else {
        // Waits 400 ms before checking the typed name.
        delay(400)
        activity.viewModel.checkName(s.toString())
    }
}

/** nameDebounce as the job the name field's text watcher launches on each edit. */
class NameDebounceCoroutine(
    private val activity: RegisterNameActivity,
    private val s: CharSequence,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = nameDebounce(activity, s)
}
