/*
 * Runs one contact action request as a coroutine body and posts success(true) when the call
 * returns, or an error with the API code, message and errors.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.chat.network.ApiClient
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope

import java.util.ArrayList

class ContactActionRunner(
    private val liveData: MutableLiveData<Resource<*>>,
    private val isEnabled: Boolean,
    private val selectedContacts: ArrayList<*>,
    private val timestamp: Int,
    private val status: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val liveData = this.liveData
        try {
            ApiClient.call(ContactActionRequest(isEnabled, selectedContacts, timestamp, status, null, 1))
            liveData.postValue(Resource.success(true))
        } catch (e: ApiException) {
            // Only ApiException is caught; any other exception leaves the LiveData unchanged and
            // propagates to the launching scope.
            liveData.postValue(Resource.error(e.code, e.message, *e.errors))
        }
    }
}
