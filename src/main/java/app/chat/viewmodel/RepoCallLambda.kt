/*
 * Dispatches one network call chosen by an integer case. Each case builds a service interface
 * through ApiClient.createService and reads its parameters from arg, cast to whatever type that
 * case expects. The call's result is returned untyped, so the caller must know what the chosen
 * case yields.
 */
package app.chat.viewmodel

import app.network.api.AdminApi
import api.ApiClient
import app.network.api.AuthApi
import app.network.api.ProfileApi
import app.network.api.StoreApi
import app.network.api.UserApi
import chat.pechpech.model.entity.RegisterReqBody
import app.util.PrefsHolder

// Runs the API call selected by caseIndex with the given argument.
class RepoCallLambda(private val arg: Any?, private val caseIndex: Int) {
    /**
     * A mismatched arg throws ClassCastException, and any caseIndex outside 0 to 8 falls through
     * to PendingTask.execute.
     */
    suspend fun runSuspend(): Any? = when (caseIndex) {
        0 -> ApiClient
            .createService(ProfileApi::class.java)
            .search((arg as SearchViewModel).query, arg.page, 20)
        1 -> ApiClient
            .createService(StoreApi::class.java)
            .checkUpdate("bazaar", (arg as StoreViewModel).forceUpdate, "live")
        2 -> ApiClient
            .createService(ProfileApi::class.java)
            .updatePrivacy((arg as PrivacyViewModel).user.uid, arg.user.isPrivate)
        3 -> ApiClient
            .createService(ProfileApi::class.java)
            .getProfile((arg as ProfileViewModel).profile.value?.data?.user?._id ?: "")
        // The auth service is built with the stored registerToken preference, or with an empty
        // string when it is absent.
        4 -> ApiClient
            .createService(AuthApi::class.java, PrefsHolder.prefs.getString("registerToken", "") ?: "")
            .register(arg as RegisterReqBody, "live")
        5 -> ApiClient
            .createService(UserApi::class.java)
            .syncContacts(arg as List<Any?>)
        6 -> ApiClient
            .createService(UserApi::class.java)
            .getContacts((arg as ContactsViewModel).page, 10)
        7 -> ApiClient
            .createService(UserApi::class.java)
            .getUsersByIds(arg as Array<String?>)
        8 -> ApiClient
            .createService(AdminApi::class.java)
            .submitItems(arg as List<Any?>)
        else -> (arg as PendingTask).execute()
    }
}
