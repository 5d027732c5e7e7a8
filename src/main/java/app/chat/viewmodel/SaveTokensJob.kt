/*
 * Fetches a fresh token pair and saves both tokens to shared preferences, then asks
 * MessageDispatcher to reconnect. Failures go to the parent's live data: an UnauthorizedException
 * clears both login flags and reports its own code, and any other exception reports a generic
 * login error.
 */
package app.chat.viewmodel

import app.network.error.UnauthorizedException
import app.messaging.MessageDispatcher
import app.network.api.ApiClient
import app.util.PrefsHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Tokens
import app.chat.viewmodel.ApiCallCoroutine as ViewModelTask
import app.chat.viewmodel.BaseLoadingViewModel as ParentViewModel

class SaveTokensJob(
    private val parent: ParentViewModel
) {
    suspend fun invoke() {
        val liveData = parent.liveData
        try {
            val tokens3 = ApiClient.fetchTokens(ViewModelTask(1, 5, null)) as Tokens

            val shared = PrefsHolder.prefs.edit()
            shared.putString("accessToken", tokens3.accessToken)
            // commit() writes synchronously, so both tokens are stored before the reconnect below
            // runs.
            shared.commit()

            val shared2 = PrefsHolder.prefs.edit()
            shared2.putString("refreshToken", tokens3.refreshToken)
            shared2.commit()
            MessageDispatcher.reconnect()
        } catch (e: Exception) {
            // Both flags are cleared so that the app no longer treats either login as valid.
            if (e is UnauthorizedException) {
                PrefsHolder.prefs.edit().putBoolean("loggedChat", false).apply()
                PrefsHolder.prefs.edit().putBoolean("loggedAccount", false).apply()
                liveData.value = Resource.error<Boolean>(e.code, null)
            } else {
                liveData.value = Resource.error<Boolean>(R.string.wrong_while_login, null)
            }
        }
    }
}
