/*
 * Registers this device by passing its id, type, version and Build.MODEL to
 * UserApi.updateFirebaseToken through a client from Dispatchers. It returns the call's result
 * unchanged.
 */
package app.chat.viewmodel

import android.os.Build
import app.network.api.Dispatchers
import app.network.api.UserApi

class RegisterDeviceJob(
    private val deviceId: String,
    private val deviceType: Byte,
    private val version: Int
) {
    suspend fun invoke(): Any? {
        val api = Dispatchers.get(UserApi::class.java)

        return api.updateFirebaseToken(
            deviceId,
            deviceType,
            version,
            Build.MODEL,
            2093
        )
    }
}
