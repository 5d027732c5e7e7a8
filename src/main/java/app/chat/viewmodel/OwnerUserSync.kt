/*
 * While holding the host's mutex, this fetches an OwnerUser through a UserRequest built from type.
 * It copies that user's two lock flags onto the locally stored owner user, saves it, and then
 * reports success. An ApiException is reported as an error Resource instead.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.network.api.ApiClient
import app.storage.OwnerUserStore
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import app.chat.viewmodel.ChatViewModel as ContactHost

/**
 * Fetches the owner's privacy lock settings and copies them onto the stored owner user.
 */
class OwnerUserSync(
    private val contactHost: ContactHost,
    private val liveData: MutableLiveData<Resource<Boolean>>,
    private val type: Byte
) {
    suspend fun run() {
        contactHost.mutex.lock()
        try {
            val user = ApiClient.call(UserRequest(type)) as OwnerUser
            val ownerUser = OwnerUserStore.load()
            // When no owner user is stored, nothing is saved, but success is still reported.
            ownerUser?.let {
                it.showPvLock = user.showPvLock
                it.pvRequestLock = user.pvRequestLock
                OwnerUserStore.save(it)
            }
            liveData.value = Resource.success(true)
        } catch (e: ApiException) {
            liveData.value = Resource.error(e.code, e.message, *e.args)
        } finally {
            // Unlocking in finally releases the mutex on every exit path, including exceptions
            // that are not ApiExceptions.
            contactHost.mutex.unlock()
        }
    }
}
