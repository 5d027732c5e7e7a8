package app.chat.viewmodel

import app.network.api.ApiException
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList

class UserListLoadTask(
    private val viewModel : ChatViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        val w = viewModel.loadingData
        try {

            // Searches users for the current contact's uid with this query.
            val list = ApiClient.call { RemoteRequestTask(0, query, viewModel)() } as List<*>
            w.value = Resource.success(list)
        } catch (g: ApiException) {
            val m = g.message
            val c = g.code
            // The error still carries a one-item list holding a placeholder user of type -2.
            w.value = Resource.error(c, m, data = UserList().apply {
                add(User("-2").apply {
                    itemType = -2
                })
            })
        }
    }

}
