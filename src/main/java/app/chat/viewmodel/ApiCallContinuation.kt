/*
 * Picks one of four admin endpoints by the numeric type and forwards the same four arguments to
 * it, returning that call's Resource.
 */
package app.chat.viewmodel

import app.network.api.AdminApi
import app.network.api.Dispatchers
import chat.pechpech.model.entity.Resource

suspend fun CommentViewModel.callAdminApi(
    type: Int,
    byAdmin: Boolean,
    contactIds: ArrayList<String>,
    last: Int,
    text: String?
): Resource<String> {
    val adminApi = ApiClient.createService(
        AdminApi::class.java
    ) as AdminApi
    // 0 calls changeNameByAdmin, 1 deletePhotoByAdmin and 2 fireByAdmin; any other value,
    // negatives included, falls through to muteReport.
    return when (type) {
        0 -> adminApi.changeNameByAdmin(byAdmin, contactIds, last, text)
        1 -> adminApi.deletePhotoByAdmin(byAdmin, contactIds, last, text)
        2 -> adminApi.fireByAdmin(byAdmin, contactIds, last, text)
        else -> adminApi.muteReport(byAdmin, contactIds, last, text)
    }
}
