package app.chat.viewmodel

import androidx.lifecycle.E_2
import app.coroutine.ApiException
import app.image.ImageCompressor
import app.network.api.Dispatchers
import app.state.SharedState
import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.CommentScreenshotResBody
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Resource
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun CommentViewModel.uploadScreenshot(
    list: List<MediaGallery>?,
    liveResult: E_2<Resource<Boolean>>
) {
    try {
        val context = ContextHolder.appContext()
        // A null or empty list throws here and ends up as the generic error. Only the first item
        // is uploaded.
        var file = File(list!![0].uri)
        // The compressed file, not the original, is what gets sent.
        file = ImageCompressor.compress(context, file, userPref)

        val requestFile = file.asRequestBody(
            "image/*".toMediaTypeOrNull()
        )
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val response = Dispatchers.execute {
            // Type 0 selects the comment screenshot endpoint.
            uploadImage(0, part)
        } as CommentScreenshotResBody
        // The server text goes into the success result. Credit is published only after that.
        liveResult.i(Resource.success(true, message = response.text))
        SharedState.credit.i(response.credit)
    } catch (e: Exception) {
        // ApiException keeps the server code, message and args. Any other exception, including a
        // failed response cast, maps to R.string.error.
        if (e is ApiException) {
            liveResult.i(Resource.error(e.code, e.message, *e.args))
        } else {
            liveResult.i(Resource.error(R.string.error, null))
        }
    }

}
