package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Resource

/**
 * Looks the typed text up with the register token: the server answers the free names that match
 * it, the text itself first while nobody holds it. A blank text offers nothing.
 */
internal suspend fun CityViewModel.searchRegisterNames(text: String) {
    val names = profileLiveData
    val typed = text.trim()
    if (typed.isEmpty()) {
        names.value = Resource.success(ListState<Item>(emptyList()))
        return
    }
    try {
        @Suppress("UNCHECKED_CAST")
        val found = ApiClient.request { RequestDispatcher(typed, 0).dispatch() } as List<Name>
        names.value = Resource.success(ListState<Item>(found))
    } catch (e: ApiException) {
        // The list holds one row of type -2 with the failure; a tap on it checks again.
        val failure = Name("-2").also {
            it.itemType = -2
            it.detailsRes = e.code
            it.details = e.message
        }
        names.value = Resource.error(e.code, e.message, e.args, ListState<Item>(listOf(failure)))
    }
}
