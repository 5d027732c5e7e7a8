/*
 * Creates a ProfileApi service on each call and returns its deleteAvatar result for id.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi

class FetchByIdTask(private val id: Int) {

    suspend fun fetchById(): Any? {
        val api = ApiClient.createService(ProfileApi::class.java)
        return api.deleteAvatar(id)
    }
}
