/*
 * Sends one of two requests and returns the Resource: type 0 submits a trimmed uid and trimmed
 * text through the user service, while any other type applies an admin action to a list of ids.
 */
package app.chat.viewmodel

import app.network.api.AdminApi
import app.network.api.ApiClient
import app.network.api.UserApi
import chat.pechpech.model.entity.Resource
import java.io.Serializable
import app.chat.viewmodel.ProductViewModel as CommentViewModel

@Suppress("UNCHECKED_CAST")
suspend fun CommentViewModel.sendApiRequest(
    type: Int,
    byAdmin: Boolean,
    first: String,
    last: Serializable
): Resource<String> =
    if (type == 0) {
        val userApi = ApiClient.createService(
            UserApi::class.java
        ) as UserApi
        val uid = first.trim().toString()
        // last must be a String on this path or the cast throws; byAdmin true is sent as byte 1,
        // false as byte 2.
        userApi.submit(uid, (last as String).trim().toString(),
            (if (byAdmin) 1 else 2).toByte()
        ) as Resource<String>
    } else {
        val adminApi = ApiClient.createService(
            AdminApi::class.java
        ) as AdminApi
        // On this path last must be an ArrayList.
        val ids = last as ArrayList<String>
        adminApi.applyByAdmin(byAdmin, ids, first) as Resource<String>
    }
