/*
 * Fetches the members of the chat contact's group that match query through ProfileApi and posts
 * them to the view model's loadingData as success. On ApiException it posts an error with the code
 * and message, carrying a UserList that holds one placeholder User "-2" of itemType -2.
 */
package app.chat.viewmodel

import app.network.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.network.api.ApiClient
import app.network.api.ProfileApi
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class UserListLoadTask(
    private val viewModel : ChatViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    /** The form the view model launches: the members whose names match query (all for null). */
    constructor(viewModel: ChatViewModel, query: String?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel, query ?: "")

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val w = viewModel.loadingData
        try {

            // A result that isn't a List throws ClassCastException, which the ApiException handler
            // does not catch.
            val list = ApiClient.call { ApiClient.create(ProfileApi::class.java).getGroupMembers(viewModel.contact.uid, query) } as List<*>
            w.value = Resource.success(list)
        } catch (g: ApiException) {
            val m = g.message
            val c = g.code
            w.value = Resource.error(c, m, data = UserList().apply {
                add(User("-2").apply {
                    itemType = -2
                })
            })
        }
    }

}
