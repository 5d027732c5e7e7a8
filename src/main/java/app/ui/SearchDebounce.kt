package app.ui

import chat.pechpech.view.EditProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The name field's pending search as a coroutine body (the name watcher launches it from Java and
 * cancels it on the next keystroke): onInputChanged with the typed text.
 */
class SearchDebounceJob(
    private val activity: EditProfileActivity,
    private val query: CharSequence?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.onInputChanged(query)
}
