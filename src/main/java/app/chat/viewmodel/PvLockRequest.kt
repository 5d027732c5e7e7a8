package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi
import kotlin.coroutines.Continuation

/**
 * One of the owner's lock settings as a request block for ApiClient, with the new [value] (1 locked,
 * 0 open): [kind] 0 the private chats (user/pvLockNew), 1 the photos (user/pvPhotoLock), 2 the
 * requests (user/pvRequestLock). Each answers with the owner as the server now has it.
 */
class PvLockRequest(
    private val value: Byte,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api = ApiClient.createService(ProfileApi::class.java)
        return when (kind) {
            0 -> api.setPvLock(value)
            1 -> api.setPvPhotoLock(value)
            else -> api.setPvRequestLock(value)
        }
    }
}
