/*
 * Picks one network request by the which code and returns its result as Any, with extra as the
 * varying argument. Codes 0 and 1 search names with extra as the query, 0 through AuthApi with the
 * stored registerToken and 1 through SearchApi. Code 2 logs in and 3 fetches the online list, both
 * passing "live". Any other code loads an ad from AdApi.
 */
package app.chat.viewmodel

import app.network.api.AdApi
import app.network.api.AuthApi
import app.network.api.ApiClient
import app.network.api.SearchApi
import storage.PrefsHolder

internal class RequestDispatcher(private val extra: String, private val which: Int) {
    suspend fun dispatch(): Any {
        return when (which) {
            0 -> {
                val token =
                    PrefsHolder.prefs.getString("registerToken", "") ?: ""
                ApiClient.create(
                    AuthApi::class.java,
                    token
                ).searchNames(extra)
            }

            1 -> {
                ApiClient.create(
                    SearchApi::class.java
                ).searchNames(extra)
            }

            2 -> {
                ApiClient.create(
                        AuthApi::class.java
                    ).login(extra, "live")
            }

            3 -> {
                ApiClient.create(
                    SearchApi::class.java
                ).getOnlineList(extra, "live")
            }

            else -> {
                ApiClient.create(
                    AdApi::class.java,
                    timeout = 5L,
                    baseUrl = extra
                ).loadAd()
            }
        }
    }
}
