package app.chat.viewmodel

import okhttp3.MultipartBody

/** Uploads an avatar image part (uploadImage with a type other than 0) as a block for ApiClient. */
class UploadImageContinuation(private val part: MultipartBody.Part) : suspend () -> Any? {
    override suspend fun invoke(): Any? = uploadImage(1, part)
}
