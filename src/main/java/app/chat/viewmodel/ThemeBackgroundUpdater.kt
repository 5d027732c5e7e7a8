/*
 * Replaces a theme's dark background path with an uploaded copy. It compresses the local file
 * named by theme.bgDark and runs ImageFilter.scan on the decoded bitmap with the current user's
 * four filter flags. It then uploads the file through SendMessageJob2 in state 0, stores the
 * returned URI in the theme and saves it. The whole sequence holds viewModel.scope as a lock, so
 * updates on the same view model do not overlap. Each outcome is published to liveResult.
 */
package app.chat.viewmodel

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import app.image.ImageCompressor
import app.network.api.ApiException
import filter.ImageFilter
import app.network.api.Dispatchers
import app.util.ContextHolder
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.UriResBody
import java.io.File
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ThemeBackgroundUpdater(
    private val viewModel: ChatViewModel,
    private val theme: Theme,
    private val liveResult: MutableLiveData<Resource<Boolean>>
) {
    // Compresses and screens the dark background image, uploads it and stores the returned URI in the theme.
    suspend fun invoke() {
        viewModel.scope.withLock {
            try {
                val compressedFile = ImageCompressor.compress(
                    ContextHolder.getContext(),
                    File(theme.bgDark),
                    viewModel.dispatcher
                ) as File
                // The scan's return value is unused; if it throws, the upload is skipped and the
                // catch reports the error.
                ImageFilter.scan(
                    BitmapFactory.decodeFile(compressedFile.getAbsolutePath()),
                    filterPvTextImages = viewModel.currUser.filterPvTextImages,
                    filterPornImages = viewModel.currUser.filterPornImages,
                    filterHentaiImages = viewModel.currUser.filterHentaiImages,
                    filterBorderlineImages = viewModel.currUser.filterBorderlineImages
                )

                val uploadPart = MultipartBody.Part.createFormData(
                    "file",
                    compressedFile.name,
                    compressedFile.asRequestBody("image/*".toMediaTypeOrNull())
                )
                // In state 0 this part is the extra fourth argument, which sends the contact uid
                // as receiverUid.
                val uidPart = MultipartBody.Part.createFormData(
                    "receiverUid",
                    viewModel.contact.uid
                )

                val bizTalkResponse =
                    Dispatchers.execute { SendMessageJob2(0, viewModel, uploadPart, uidPart).invoke() }

                // The path is replaced only after a successful upload, so a failure leaves the
                // local file path in the theme.
                theme.bgDark = (bizTalkResponse as UriResBody).uri
                viewModel.saveTheme(theme)
                liveResult.value = Resource.success(true)
            } catch (e: Exception) {
                e.printStackTrace()
                // An ApiException keeps its own code, message and format args. Any other exception
                // maps to the generic theme-upload string.
                val error = if (e is ApiException) {
                    Resource.error<Boolean>(e.code, e.message, *e.args)
                } else {
                    Resource.error<Boolean>(
                        R.string.wrong_while_upload_theme,
                        message = e.message
                    )
                }
                liveResult.value = error
            }
        }
    }
}
