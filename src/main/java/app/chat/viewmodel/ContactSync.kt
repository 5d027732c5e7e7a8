/*
 * Runs an ApiCallContinuation built from the sync arguments through ApiClient.call and posts true
 * when it returns. An ApiException becomes an error resource with its args spread, and other
 * exceptions propagate to the caller.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException

internal class ContactSync(
    private val resultLiveData: MutableLiveData<Resource<Boolean>>,
    private val clearMessages: Boolean,
    private val contacts: ArrayList<Contact>,
    private val cityId: Int,
    private val cityName: String
) {
    suspend fun sync() {
        try {
            ApiClient.call(ApiCallContinuation(clearMessages, contacts, cityId, cityName, null, 2))
            resultLiveData.value = Resource.success(true)
        } catch (e: ApiException) {
            resultLiveData.value = Resource.error(e.code, e.message, *e.args)
        }
    }
}
