/*
 * Fetches the owner user through ApiClient and spreads it across shared app state: session delays
 * and flags, the stored OwnerUser box, the credit value and the forceWebSocket preference. The
 * view model's status becomes SUCCESS only after all of these writes. It becomes ERROR if an
 * ApiException is thrown. Other exceptions propagate and leave status unchanged.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import app.network.api.ApiClient
import app.network.api.ApiException
import state.AppState
import app.util.UserSession
import storage.PrefsHolder
import app.util.StoreHolder

class OwnerUserLoader2(private val viewModel: ResourceViewModel) {
    suspend fun load() {
        var success: Resource.Status
        try {
            val ownerUser = ApiClient.execute(
                ApiCallCoroutine(
                    1,
                    7,
                    null
                )
            ) as OwnerUser
            UserSession.uid = ownerUser.uid
            ownerUser.onlineListLoaderDelay
            UserSession.groupsLoaderDelay = ownerUser.groupsLoaderDelay
            UserSession.onlineTimeRefresherDelayStart = (ownerUser.onlineTimeRefresherDelayStart)
            UserSession.onlineTimeRefresherDelayEnd = (ownerUser.onlineTimeRefresherDelayEnd)
            UserSession.pvRequestNotifEnabled = (ownerUser.pvRequestNotifEnabled)
            // Every load writes the owner under the same id, 1.
            ownerUser.id = 1L
            StoreHolder.store.boxFor(OwnerUser::class.java).put(ownerUser)
            AppState.credit.value = ownerUser.credit
            val forceWebSocket = ownerUser.forceWebSocket
            val edit = PrefsHolder.prefs.edit()
            edit.putBoolean("forceWebSocket", forceWebSocket)
            // apply writes the preference in the background; the new value is readable from the
            // prefs at once.
            edit.apply()
            success = Resource.Status.SUCCESS
        } catch (e: ApiException) {
            e.printStackTrace()
            success = Resource.Status.ERROR
        }
        // status is set once, after either branch, so it never reflects a half-finished load.
        this.viewModel.status = success
    }

    suspend operator fun invoke() = load()
}
