/*
 * Sends messages through ApiClient.execute with a MessageSender and reports the outcome into a
 * LiveData as a success or error Resource.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException

class ResultLambda(
    private val resultLiveData: MutableLiveData<Resource<Boolean>>,
    private val forceRefresh: Boolean,
    private val messages: ArrayList<MessageRequest>,
    private val limit: Int,
    private val message: Message,
    private val query: String?,
) {
    /**
     * Because value is set directly, this must run on the main thread. Only ApiException is
     * caught, so any other exception propagates to the caller.
     */
    suspend fun runSuspend() {
        try {
            ApiClient.execute(MessageSender(forceRefresh, messages, limit, message, query))
            resultLiveData.value = Resource.success(true)
        } catch (error: ApiException) {
            // The error code, message and format arguments are passed through, with the arguments
            // spread as varargs.
            resultLiveData.value = Resource.error(error.code, error.message, *error.formatArgs)
        }
    }
}
