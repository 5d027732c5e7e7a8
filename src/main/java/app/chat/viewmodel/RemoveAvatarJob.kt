package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException
import app.network.api.ApiClient
import app.storage.OwnerUserStore
import chat.pechpech.R

internal class RemoveAvatarJob(
    private val liveData: MutableLiveData<Resource<List<String>>>,
    private val index: Int
) {
    suspend operator fun invoke() {
        try {
            ApiClient.withContext(DeleteAvatarJob(index))
            // The cache changes only after the server delete succeeds. Nothing is posted if no
            // user is cached, and an out-of-range index ends up as unknown_error.
            OwnerUserStore.load()?.let {
                (it.avatars as MutableList<String>).removeAt(index)
                OwnerUserStore.save(it)
                liveData.value = Resource.success(it.avatars)
            }
        }
        catch (e: Exception) {
            liveData.value = if (e is ApiException)
                Resource.error(e.messageRes, e.message, *e.args)
            else
                Resource.error(R.string.unknown_error, null)
        }
    }
}
