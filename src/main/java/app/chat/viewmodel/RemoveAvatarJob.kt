/*
 * Deletes the owner's avatar at the given index on the server, then removes it from the stored
 * owner user, saves that user and posts the new avatar list or an error to the LiveData.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException
import app.network.api.ApiClient
import app.storage.OwnerUserStore
import chat.pechpech.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveAvatarJob(
    private val liveData: MutableLiveData<Resource<List<String>>>,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    /** Runs on the main thread, as it sets the LiveData. */
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) { invoke() }

    suspend operator fun invoke() {
        try {
            ApiClient.withContext(DeleteAvatarJob(index))
            // The local copy changes only after the server call returns; if no stored user loads,
            // nothing is posted.
            OwnerUserStore.load()?.let {
                (it.avatars as MutableList<String>).removeAt(index)
                OwnerUserStore.save(it)
                liveData.value = Resource.success(it.avatars)
            }
        }
        catch (e: Exception) {
            // An ApiException supplies its own message resource and arguments; any other failure
            // becomes unknown_error.
            liveData.value = if (e is ApiException)
                Resource.error(e.messageRes, e.message, *e.args)
            else
                Resource.error(R.string.unknown_error, null)
        }
    }
}
