/*
 * Switches the owner's lock on requests from strangers on the server and copies the server's
 * answer into the stored owner. The job waits for the view model's mutex and holds it for the
 * whole request. It reports the outcome through result: a Resource of true, or an error carrying
 * the ApiException's code, message and args.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import app.storage.OwnerUserStore
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/**
 * The third switch of the lock dialog: requests from strangers locked ([checked]) or open
 * (user/pvRequestLock). The stored owner takes the server's answer, so the header follows.
 */
class UpdateOnlineVisibleJob(
    private val viewModel: ChatViewModel,
    private val result: MutableLiveData<out Resource<*>>,
    private val checked: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val liveData = result as MutableLiveData<Resource<Boolean>>
        viewModel.mutex.withLock {
            try {
                // A checked switch sends 1 (locked) and an unchecked one sends 0; kind 2 makes
                // PvLockRequest call user/pvRequestLock.
                val owner = ApiClient.fetch(PvLockRequest(if (checked) 1 else 0, null, 2)) as OwnerUser
                // Only the two lock fields are copied into the stored owner. When no owner is
                // stored, nothing is saved, yet success is still posted.
                OwnerUserStore.currentUser()?.apply {
                    showPvLock = owner.showPvLock
                    pvRequestLock = owner.pvRequestLock
                    OwnerUserStore.save(this)
                }
                liveData.postValue(Resource.success(true))
            } catch (e: ApiException) {
                // postValue is used because it works from whatever thread the job runs on.
                liveData.postValue(Resource.error(e.code, e.message, e.args))
            }
        }
    }
}
