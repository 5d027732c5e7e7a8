package app.chat.viewmodel

import app.network.api.AdminApi
import app.network.api.ApiClient
import app.network.api.AuthApi
import app.network.api.ProfileApi
import app.network.api.UserApi
import chat.pechpech.model.entity.Contact

// The server's calls under the names the view-model jobs give them.

/** The members of the group uid whose names match search (user/groupMembers). */
suspend fun ProfileApi.searchUsers(uid: String, search: String) = getGroupMembers(uid, search)

/** Checks the one-time code sent to phone (auth); the answer carries the tokens. */
suspend fun AuthApi.verifyCode(phone: String, code: String) = auth(phone, code)

/** Deletes the requests of uids, or all of them when deleteAll is set (user/deleteRequests). */
suspend fun UserApi.updateUsers(uids: Array<String>, deleteAll: Boolean) = deleteRequests(uids, deleteAll)

/**
 * Registers the device for push (user/firebaseToken): its Android id, its Firebase installation
 * id, its advertising id and the push token.
 */
suspend fun UserApi.registerDevice(deviceId: String, installationId: String, advertisingId: String, token: String) =
    sendFirebaseToken(deviceId, token, advertisingId, installationId)

/**
 * The user's comment on leaving, with the device's details (user/negativeComment): gender, API
 * level, model and the app's version code.
 */
suspend fun UserApi.updateFirebaseToken(comment: String, gender: Byte, apiLevel: Int, model: String, versionCode: Int) =
    sendNegativeComment(comment, gender, apiLevel, model, versionCode)

/** The chat's contact, as the profile requests name it. */
val ChatViewModel2.outerContact: Contact
    get() = contact

/** The owner's request lock (user/pvRequestLock) set to [value], as a request block for ApiClient. */
fun UserRequest(value: Byte): suspend () -> Any? = PvLockRequest(value, null, 2)

// An admin's action on the users of ids for the message (as JSON) of a report, for minutes.

/** Hides the group chats of ids (user/hideGroup). */
suspend fun AdminApi.sendMessage(fromReport: Boolean, ids: ArrayList<*>, minutes: Int, messageJson: String, reportMessageUid: String) =
    hideGroup(fromReport, ids.map { it.toString() }, minutes, messageJson, reportMessageUid)

/** Mutes the private chats of ids (user/mutePv). */
suspend fun AdminApi.sendNotification(fromReport: Boolean, ids: ArrayList<*>, minutes: Int, messageJson: String, reportMessageUid: String) =
    mutePv(fromReport, ids.map { it.toString() }, minutes, messageJson, reportMessageUid)

/** Mutes ids in the groups (user/muteGroup). */
suspend fun AdminApi.sendBroadcast(fromReport: Boolean, ids: ArrayList<*>, minutes: Int, messageJson: String, reportMessageUid: String) =
    muteGroup(fromReport, ids.map { it.toString() }, minutes, messageJson, reportMessageUid)

/** The user's new name and bio, and gender (1 or 2), as the name screen sends them (user/changeName). */
suspend fun UserApi.submit(name: String, bio: String, gender: Byte) = changeName(name, bio, gender)

/** An admin corrects the gender of the users of ids (user/genderCorrection). */
suspend fun AdminApi.applyByAdmin(fromReport: Boolean, ids: ArrayList<String>, reportMessageUid: String) =
    genderCorrection(fromReport, ids, reportMessageUid)

/** The gender correction of the users of ids as a request block for ApiClient. */
class ApiRequestContinuation(
    private val fromReport: Boolean,
    private val ids: ArrayList<*>,
    private val reportMessageUid: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ApiClient.createService(AdminApi::class.java).applyByAdmin(fromReport, ArrayList(ids.map { it.toString() }), reportMessageUid)
}

/**
 * An admin's action on the users of contacts from a report, as a request block for ApiClient:
 * [type] 0 renames them, 1 deletes their photos, 2 fires them, any other mutes their reports, for
 * [minutes].
 */
class ApiCallContinuation(
    private val fromReport: Boolean,
    private val contacts: ArrayList<Contact>,
    private val minutes: Int,
    private val reportMessageUid: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val type: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api = ApiClient.createService(AdminApi::class.java)
        val ids = contacts.map { it.uid }
        return when (type) {
            0 -> api.changeNameByAdmin(fromReport, ids, minutes, reportMessageUid)
            1 -> api.deletePhotoByAdmin(fromReport, ids, minutes, reportMessageUid)
            2 -> api.fireByAdmin(fromReport, ids, minutes, reportMessageUid)
            else -> api.muteReport(fromReport, ids, minutes, reportMessageUid)
        }
    }
}
