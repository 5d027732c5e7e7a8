package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi
import kotlin.coroutines.Continuation

/** A request about the repository's user as a block for ApiClient; kind 3 likes or unlikes them. */
class ReloadRequest(
    private val repository: ContactProfileViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        3 -> ApiClient.createService(ProfileApi::class.java).like(repository.owner._id)
        else -> throw IllegalArgumentException("No request of kind $kind")
    }
}
