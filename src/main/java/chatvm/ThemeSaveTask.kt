package chatvm

import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.ChatViewModel2
import app.chat.viewmodel.ThemeBackgroundUpdater
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Makes a picked photo (theme.bgDark) the chat's background: ThemeBackgroundUpdater compresses,
 * screens and uploads it, then saves the theme for the chat; uiState gets the outcome. The updater
 * sets uiState itself, which LiveData allows on the main thread only; the compression and the
 * upload leave it.
 */
class ThemeSaveTask(
    private val viewModel: ChatViewModel2,
    private val theme: Theme,
    private val uiState: MutableLiveData<Resource<Any>>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val result = uiState as MutableLiveData<Resource<Boolean>>
        withContext(Dispatchers.Main) { ThemeBackgroundUpdater(viewModel, theme, result).invoke() }
    }
}
