/*
 * Sends a photo-lock change through ApiClient, copies the server's showPvLock and pvPhotoLock into
 * the stored owner user, and posts success or the ApiException details. invoke maps a checked
 * switch to 1 and an unchecked one to 0 and wraps run as a coroutine body. Holding the view
 * model's mutex keeps this update from overlapping other locked updates on the same owner user.
 */
package app.chat.viewmodel

import app.network.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Resource
import app.storage.OwnerUserStore
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.sync.withLock
import app.chat.viewmodel.ChatViewModel as PrivacyViewModel
import chat.pechpech.model.entity.OwnerUser
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal object UpdatePvPhotoLockJob {

    /** The switch's change as a coroutine body: [checked] locks (1) or unlocks (0). */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    operator fun invoke(
        viewModel: PrivacyViewModel,
        result: MutableLiveData<out Resource<*>>,
        checked: Boolean,
        completion: Continuation<*>?,
    ): suspend (CoroutineScope) -> Unit = {
        run(viewModel, result as MutableLiveData<Resource<Boolean>>, if (checked) 1 else 0)
    }

    suspend fun run(
        viewModel: PrivacyViewModel,
        result: MutableLiveData<Resource<Boolean>>,
        lockFlag: Byte
    ) {
        viewModel.mutex.withLock {
            try {
                // The request differs from UpdatePvLockJob's only by the final 1 in place of 0.
                val fetchOwnerUser = ApiClient.fetch(PvLockRequest(lockFlag, null, 1)) as OwnerUser
                // When currentUser returns null, no store write happens, yet the LiveData still
                // receives success.
                OwnerUserStore.currentUser()?.apply {
                    showPvLock = fetchOwnerUser.showPvLock
                    pvPhotoLock = fetchOwnerUser.pvPhotoLock
                    OwnerUserStore.save(this)
                }
                result.postValue(Resource.success(true))
            } catch (e: ApiException) {
                // Any exception other than ApiException propagates with nothing posted. The mutex
                // is released either way.
                result.postValue(Resource.error(e.code, e.message, *e.args))
            }
        }
    }
}
