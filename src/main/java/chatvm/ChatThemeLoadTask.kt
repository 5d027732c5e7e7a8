package chatvm

import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the theme stored for the chat and hands it to uiState; with none stored the chat keeps
 * the default theme.
 */
class ChatThemeLoadTask(
    private val uiState: MutableLiveData<Resource<Any?>>,
    private val viewModel: ChatViewModel2,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val theme = viewModel.loadTheme()
        if (theme != null) uiState.postValue(Resource.success(theme))
    }
}
