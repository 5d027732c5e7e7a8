/*
 * Maps an integer request code to one server call and returns its result as Any?, so callers cast
 * it themselves; UserListViewModel, for example, casts code 0 to UserList. Each branch asks
 * ApiClient.createService for a service of the matching API interface, casts it to that interface
 * and calls one method on it. A service is requested on every call, and nothing is kept between
 * calls here. Six of the eleven branches (0, 2, 3, 4, 7 and 8) pass identical createService
 * arguments and differ only in the interface and the method called. Codes 1 and 6 pass a third
 * argument and 26 as the last one, while the token branches pass the stored refresh token and 28.
 * Code 9 throws instead of calling the server.
 */
package app.chat.viewmodel

import android.provider.Settings
import app.network.api.AuthApi
import app.network.api.ApiClient
import app.network.api.GeneralApi
import app.network.api.ProfileApi
import app.network.api.SearchApi
import app.network.api.UserApi
import app.util.ContextHolder
import app.util.PrefsHolder

suspend fun apiCall(type: Int): Any? {
    return when (type) {
        0 -> {
            val api = ApiClient.createService(
                UserApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val userApi = api as UserApi
            userApi.getBlockedUsers()
        }
        1 -> {
            val api = ApiClient.createService(
                GeneralApi::class.java,
                null,
                86400,
                0L,
                null,
                26
            )
            val generalApi = api as GeneralApi
            generalApi.getStickers()
        }
        2 -> {
            val api = ApiClient.createService(
                GeneralApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val generalApi = api as GeneralApi
            generalApi.getAppVersion("live")
        }
        3 -> {
            val api = ApiClient.createService(
                SearchApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val searchApi = api as SearchApi
            searchApi.getGroups()
        }
        4 -> {
            val api = ApiClient.createService(
                ProfileApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val profileApi = api as ProfileApi
            profileApi.deleteAvatar(0)
        }
        5 -> {
            // A missing refresh token becomes an empty string, so the service is still built and
            // the request still goes out.
            val refreshToken = PrefsHolder.prefs.getString("refreshToken", "") ?: ""
            val api = ApiClient.createService(
                AuthApi::class.java,
                refreshToken,
                null,
                0L,
                null,
                28
            )
            val authApi = api as AuthApi
            authApi.getAccessToken()
        }
        6 -> {
            val api = ApiClient.createService(
                SearchApi::class.java,
                null,
                43200,
                0L,
                null,
                26
            )
            val searchApi = api as SearchApi
            searchApi.getThemes()
        }
        7 -> {
            val api = ApiClient.createService(
                UserApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val userApi = api as UserApi
            userApi.getOwnerUser("live")
        }
        8 -> {
            val api = ApiClient.createService(
                UserApi::class.java,
                null,
                null,
                0L,
                null,
                30
            )
            val userApi = api as UserApi
            // Settings.Secure can return null for ANDROID_ID, and then the literal text "null" is
            // sent as the device id.
            val deviceId = Settings.Secure.getString(
                ContextHolder.context().contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "null"
            userApi.logout(deviceId)
        }
        9 -> throw NullPointerException()
        else -> {
            // Any type outside 0 to 9, including negative values, takes this path, which repeats
            // case 5 exactly.
            val refreshToken = PrefsHolder.prefs.getString("refreshToken", "") ?: ""
            val api = ApiClient.createService(
                AuthApi::class.java,
                refreshToken,
                null,
                0L,
                null,
                28
            )
            val authApi = api as AuthApi
            authApi.getAccessToken()
        }
    }
}
