/*
 * Creates a UserApi service and passes the four strings straight to registerDevice.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.UserApi

suspend fun ChatViewModel.updateFirebaseToken(
    uid: String,
    azoog: String,
    status: String,
    token: String,
) = ApiClient.createService(UserApi::class.java).registerDevice(uid, azoog, status, token)
