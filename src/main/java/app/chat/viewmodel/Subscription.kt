package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import kotlinx.coroutines.launch

/**
 * View model of the theme sheet: the chat's current theme and contact name come in the sheet's
 * arguments ("theme", "contactName"), and the themes to choose from are loaded into [themes].
 */
class Subscription(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    @JvmField
    val contactName: String = savedStateHandle.get<String>("contactName") ?: ""

    val theme: Theme = savedStateHandle.get<Theme>("theme") ?: Theme(presetId = "1")

    @JvmField
    val themes = MutableLiveData<Resource<List<Theme>>>()

    init {
        load()
    }

    /** Loads the themes again; the list shows its loading row meanwhile. */
    fun load() {
        themes.value = Resource.loading()
        viewModelScope.launch(dispatcher) {
            LoadThemes(this@Subscription).execute()
        }
    }
}
