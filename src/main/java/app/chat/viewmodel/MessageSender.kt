/*
 * Chooses one of three AdminApi calls from variant and sends the message as Gson JSON along with
 * the other arguments. It returns the call's result unchanged.
 */
package app.chat.viewmodel

import app.network.api.AdminApi
import app.network.api.ApiClient
import chat.pechpech.model.entity.Message
import com.google.gson.Gson
import java.util.ArrayList

/**
 * Sends a message through AdminApi; [variant] selects the endpoint.
 */
class MessageSender(
    private val flag:Boolean,
    private val items:ArrayList<*>,
    private val number:Int,
    private val message: Message,
    private val text:String,
    private val variant: Int,
) {
    suspend fun send(): Any {
        // Variant 0 calls sendMessage, 1 calls sendNotification, and any other value calls
        // sendBroadcast. Each branch creates a new service and serializes the message again.
        return when(variant){
            0 -> {
                ApiClient.createService(AdminApi::class.java).sendMessage(flag, items, number, Gson().toJson(message), text)
            }
            1 -> {
                ApiClient.createService(AdminApi::class.java).sendNotification(flag, items, number, Gson().toJson(message), text)
            }
            else -> ApiClient.createService(AdminApi::class.java).sendBroadcast(flag, items, number, Gson().toJson(message), text)
        }
    }
}
