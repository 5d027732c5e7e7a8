/*
 * Sends one list update request, then posts true to the given LiveData on success or the
 * ApiException's message on failure.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Resource
import java.util.ArrayList

class ListUpdateTask(
    private val data: MutableLiveData<Resource<out Boolean>>,
    private val flag: Boolean,
    private val items: ArrayList<*>,
    private val text: String,
) {

    /**
     * Execute the list update operation in the background.
     */
    suspend fun run() {
        try {
            ApiClient.request(ApiRequestContinuation(flag, items, text))
        }catch (e:ApiException){
            data.postValue(Resource.Companion.error(e.messageRes, e.message, *e.formatArgs))
            // Returning here keeps success from being posted after an error.
            return
        }
        data.postValue(Resource.Companion.success(true))

    }
}
