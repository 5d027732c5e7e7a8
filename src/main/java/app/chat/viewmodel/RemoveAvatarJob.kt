package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import chat.pechpech.model.entity.Resource
import app.error.ApiException
import app.network.api.Dispatchers
import app.storage.OwnerUserCache

internal class RemoveAvatarJob(
    private val liveData: MutableLiveData<Resource<List<String>>>,
    private val index: Int
) {
    suspend operator fun invoke() {
        try {
            Dispatchers.withContext(DeleteAvatarJob(index))
            // The cache changes only after the server delete succeeds. Nothing is posted if no
            // user is cached, and an out-of-range index ends up as unknown_error.
            OwnerUserCache.load()?.let {
                (it.avatars as MutableList<String>).removeAt(index)
                OwnerUserCache.save(it)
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
