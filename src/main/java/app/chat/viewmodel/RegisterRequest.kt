package app.chat.viewmodel

import android.os.Build
import app.network.api.ApiClient
import app.network.api.UserApi
import kotlin.coroutines.Continuation

/**
 * The user's comment on leaving as a request block for ApiClient (user/negativeComment), with the
 * user's gender, the device's API level and model and the app's version code.
 */
class RegisterRequest(
    private val comment: String,
    private val gender: Byte,
    private val apiLevel: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ApiClient.createService(UserApi::class.java).sendNegativeComment(comment, gender, apiLevel, Build.MODEL, 2093)
}
