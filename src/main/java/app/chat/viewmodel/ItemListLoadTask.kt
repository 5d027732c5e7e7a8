/*
 * Passes itemList to ChatDataMapper.fixNestedListLayout through ApiClient while holding the lock
 * in viewModel.scope. It reports success, or the ApiException's code, message and args, through
 * the supplied LiveData.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.network.api.ApiServiceFactory
import chat.pechpech.model.entity.Resource

class ItemListLoadTask(
    private val viewModel: ResourceViewModel,
    private val resultLiveData: MutableLiveData<Resource<Boolean>>,
    private val itemList: List<Any?>
) {
    suspend operator fun invoke() {
        val mutex = viewModel.scope
        val liveResult = resultLiveData
        mutex.lock()
        try {
            try {
                ApiClient.call { ChatDataMapper.fixNestedListLayout(itemList) }
                liveResult.value = Resource.success(true)
            } catch (g: ApiException) {
                liveResult.value = Resource.error(g.code, g.message, *g.args)
            }
        } finally {
            // Runs in finally, so the lock is released even when a non-API exception escapes.
            mutex.unlock(null)
        }
    }

}
