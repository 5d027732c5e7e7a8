package app.network.multipart

import okhttp3.MultipartBody
import okhttp3.RequestBody

/** Parts of multipart upload forms. */
object MultipartParts {
    /** The form field name holding body as the file filename. */
    @JvmStatic
    fun createFormData(name: String, filename: String?, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, filename, body)
}
