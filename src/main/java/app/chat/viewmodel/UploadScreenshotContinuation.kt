/*
 * Compresses the first picked image, uploads it as a comment screenshot through uploadImage, then
 * posts the reply text and the new credit balance; any failure becomes an error Resource.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.image.ImageCompressor
import app.network.api.Dispatchers
import state.AppState
import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.CommentScreenshotResBody
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Resource
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.chat.viewmodel.ProductViewModel as CommentViewModel

suspend fun CommentViewModel.uploadScreenshot(
    list: List<MediaGallery>?,
    liveResult: MutableLiveData<Resource<Boolean>>
) {
    try {
        val context = ContextHolder.appContext()
        // A null or empty list throws here, and the catch below turns that into the generic error
        // string.
        var file = File(list!![0].uri)
        file = ImageCompressor.compress(context, file, userPref)

        val requestFile = file.asRequestBody(
            "image/*".toMediaTypeOrNull()
        )
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val response = Dispatchers.execute {
            uploadImage(0, part)
        } as CommentScreenshotResBody
        liveResult.postValue(Resource.success(true, message = response.text))
        AppState.credit.postValue(response.credit)
    } catch (e: Exception) {
        // An ApiException keeps its server code and arguments; every other exception, including
        // compression or cast failures, maps to R.string.error.
        if (e is ApiException) {
            liveResult.postValue(Resource.error(e.code, e.message, *e.args))
        } else {
            liveResult.postValue(Resource.error(R.string.error, null))
        }
    }

}
