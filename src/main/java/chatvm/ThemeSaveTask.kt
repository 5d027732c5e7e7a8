package chatvm

import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Makes a picked photo the chat's background: the theme is saved for the chat and uiState gets
 * it, or the failure.
 */
class ThemeSaveTask(
    private val viewModel: ChatViewModel2,
    private val theme: Theme,
    private val uiState: MutableLiveData<Resource<Any>>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.saveThemeNow(theme)
            uiState.postValue(Resource.success(theme))
        } catch (e: Exception) {
            e.printStackTrace()
            uiState.postValue(Resource.error(chat.pechpech.R.string.server_error, e.message))
        }
    }
}
