/*
 * Uploads a new profile avatar while holding the view model's lock. It compresses the picked file,
 * runs it through the image filter with flags from the stored owner user, uploads it as multipart
 * form data and takes the returned URI. That URI becomes the first entry of the avatar list shared
 * by the contact, the cached profile and the stored owner user, and the refreshed profile is then
 * posted. The result reaches the caller through data, and the lock is released on every path.
 */
package app.chat.viewmodel

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import chat.pechpech.R
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.UriResBody
import app.network.api.ApiException
import filter.ImageFilter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.network.api.ApiClient
import common.ContextHolder
import app.util.UserSession
import common.StoreHolder
import app.image.ImageCompressor
import kotlinx.coroutines.CoroutineScope
import java.io.File

class AvatarUploadTask(private val viewModel: ProfileViewModelBase, private val file: String, private val data: MutableLiveData<Resource<Boolean>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mutex = viewModel.scope
        // The lock is held until the finally block, so other tasks that take the same lock wait
        // until this upload succeeds or throws.
        mutex.lock()
        try {
            val compressedFile = ImageCompressor.compress(ContextHolder.appContext(), File(file), viewModel.session)
            val user = StoreHolder.store.boxFor(OwnerUser::class.java).get(1L)
            // If no owner user is stored, every flag falls back to false except the porn filter,
            // which falls back to true.
            ImageFilter.filter(BitmapFactory.decodeFile(compressedFile.absolutePath), filterLockEnabled = user?.filterLockEnabled
            ?: false, filterProfileTextImages = user?.filterProfileTextImages
            ?: false, filterPornImages = user?.filterPornImages
            ?: true, filterHentaiImages = user?.filterHentaiImages
            ?: false, filterBorderlineImages = user?.filterBorderlineImages
            ?: false)
            val apiResponse = ApiClient.call(
                UploadImageContinuation(
                    MultipartBody.Part.createFormData("file", compressedFile.name, compressedFile.asRequestBody("image/*".toMediaType()))
                )
            ) as UriResBody
            val liveDataAlias = viewModel.liveDataAlias
            val contact = viewModel.contact
            val value = liveDataAlias.value
            // If the profile live data holds no value or no Profile, the upload still runs but
            // nothing is posted to data or to the profile.
            if (value != null) {
                val profile = value.data as Profile?
                if (profile != null) {
                    contact.user = profile.user.user
                    // Keeps at most ten avatars, the new one first
                    val arrayList = ArrayList(profile.user.avatars)
                    // With exactly ten avatars, the last one is dropped before the insert, so the
                    // list stays at ten. With nine, nothing is dropped and it grows to ten.
                    if (arrayList.size >= 10) {
                        arrayList.removeAt(arrayList.size - 1)
                    }
                    arrayList.add(0, apiResponse.getUri())
                    contact.avatars = arrayList
                    if (user != null) {
                        user.avatars = arrayList
                        UserSession.uid = user.uid
                        user.onlineListLoaderDelay
                        UserSession.groupsLoaderDelay = user.groupsLoaderDelay
                        UserSession.onlineTimeRefresherDelayStart = user.onlineTimeRefresherDelayStart
                        UserSession.onlineTimeRefresherDelayEnd = user.onlineTimeRefresherDelayEnd
                        UserSession.pvRequestNotifEnabled = user.pvRequestNotifEnabled
                        // Id 1 is the key read above, so put overwrites that single owner record
                        // instead of adding another.
                        user.id = 1
                        StoreHolder.store.boxFor(OwnerUser::class.java).put(user)
                    }
                    profile.user.avatars = arrayList
                    viewModel.mutableProfile.value = Resource.success(profile)
                    data.value = Resource.success(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An ApiException carries its own message resource and arguments. Any other failure
            // maps to the generic error string.
            if (e is ApiException) {
                data.value = Resource.error(e.messageRes, e.message, *e.args)
            } else {
                data.value = Resource.error(R.string.message_an_error_occurred, null)
            }
        } finally {
            mutex.unlock()
        }
    }
}
