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
    // The picker hands its MediaGallery items under "screenshotPath"; the dialog reads them as
    // the Uri list the bundle's getter is typed for (unparceled, the items stay as they were put).
    private val paths: List<*>?,
    private val viewModel: Any,
    private val result: MutableLiveData<Resource<Any>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val pictures = paths?.map { it as? MediaGallery ?: MediaGallery(uri = (it as Uri).path ?: it.toString()) }
        (viewModel as ProductViewModel).uploadScreenshot(pictures, result as MutableLiveData<Resource<Boolean>>)
    }
}
