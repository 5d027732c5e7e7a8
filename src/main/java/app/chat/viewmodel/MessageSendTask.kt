/*
 * Sends a message through MessageSender with variant 0, which calls the sendMessage endpoint. It
 * posts true on success or the ApiException's message on failure.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Resource
import java.util.ArrayList

class MessageSendTask(private val data:MutableLiveData<Resource<out Boolean>>, private val flag:Boolean, private val items:ArrayList<*>, private val number:Int,
                      private val message:Message, private val text:String
) {

    /**
     * Sends the message in the background and posts the outcome.
     */
    suspend fun run() {
        try {
            // The sender is built and sent inside the lambda given to ApiClient.request. An
            // ApiException reaching here posts an error and returns before the success post.
            ApiClient.request { MessageSender(flag, items, number, message, text, 0).send() }
        }catch (e:ApiException){
            data.postValue(Resource.Companion.error(e.messageRes, e.message, *e.formatArgs))
            return
        }
        data.postValue(Resource.Companion.success(true))
    }
}
