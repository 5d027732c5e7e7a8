package app.network

import app.network.api.ApiClient
import app.network.api.SearchApi
import app.network.api.UserApi
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import retrofit2.Response

/**
 * The main list's requests, each a Retrofit call for ApiClient to unwrap: the online users (with an
 * optional name search), the public groups and the profiles of the stored contacts.
 */
object ChatApi {
    suspend fun searchUsers(query: String?): Response<UserList> =
        ApiClient.createService(SearchApi::class.java).getOnlineList(query ?: "", "live")

    suspend fun getGroups(): Response<List<Group>> =
        ApiClient.createService(SearchApi::class.java).getGroups()

    suspend fun postRequests(uids: List<String>): Response<List<User>> =
        ApiClient.createService(UserApi::class.java).postRequests(uids)

    suspend fun getUsers(uids: List<String>): Response<List<User>> =
        ApiClient.createService(UserApi::class.java).postContacts(uids)
}
