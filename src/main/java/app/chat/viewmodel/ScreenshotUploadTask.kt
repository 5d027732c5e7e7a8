package app.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The product screen's view model works on its own dispatcher, as the picture compression names it. */
val ProductViewModel.userPref: CoroutineContext
    get() = dispatcher

/**
 * Sends the first of the screenshots the user picked for a comment (the purchase dialog's
 * "screenshotPath") with ProductViewModel.uploadScreenshot; result follows the upload.
 */
class UploadScreenshotContinuation(
    private val paths: List<Uri>?,
    private val viewModel: Any,
    private val result: MutableLiveData<Resource<Any>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val pictures = paths?.map { MediaGallery(uri = it.path ?: it.toString()) }
        (viewModel as ProductViewModel).uploadScreenshot(pictures, result as MutableLiveData<Resource<Boolean>>)
    }
}
