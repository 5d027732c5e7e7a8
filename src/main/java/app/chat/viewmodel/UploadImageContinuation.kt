/*
 * Uploads a multipart image with a 30 second timeout: type 0 sends it as a comment screenshot, any
 * other type as a profile avatar.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi
import app.network.api.StoreApi
import okhttp3.MultipartBody

suspend fun uploadImage(type: Int, part: MultipartBody.Part): Any? =
    if (type == 0) {
        val service = ApiClient.createService(
            StoreApi::class.java, timeout = 30L
        ) as StoreApi
        service.uploadCommentScreenshot(part)
    } else {
        val service = ApiClient.createService(
            ProfileApi::class.java, timeout = 30L
        ) as ProfileApi
        service.addAvatar(part)
    }
