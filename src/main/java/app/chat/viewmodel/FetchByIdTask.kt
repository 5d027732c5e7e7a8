package app.chat.viewmodel

import app.network.api.Dispatchers
import app.network.api.ProfileApi

class FetchByIdTask(private val id: Int) {

    /**
     * Returns whatever deleteAvatar(id) yields.
     */
    suspend fun fetchById(): Any? {
        val api = Dispatchers.createService(ProfileApi::class.java)
        return api.deleteAvatar(id)
    }
}
