/*
 * Holding the view model's mutex, turns the items into users, sends them in one request, then
 * posts success, or the ApiException's code, message and data, to the output LiveData.
 */
package app.chat.viewmodel

import app.network.api.Dispatchers
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import app.network.api.ApiException
import kotlinx.coroutines.sync.withLock

class ContactListLoader(
    val viewModel: ResourceViewModel,
    val outputLiveData: androidx.lifecycle.MutableLiveData<Resource<*>>,
    val contacts: List<Item>,
) {
    suspend operator fun invoke() {
        viewModel.mutex.withLock {
            try {
                // Items that are neither User nor Contact still become an empty User, so users
                // keeps one entry per item, in order.
                val users = contacts.map {
                    when (it) {
                        is User -> it
                        is Contact -> it.user
                        else -> User()
                    }
                }
                ApiClient.request(Callback(1, users, null))
                outputLiveData.postValue(Resource.success(true))
            } catch (e: ApiException) {
                outputLiveData.postValue(Resource.error(e.code, e.message, *e.errorData))
            }
        }
    }
}
