/*
 * Wipes the user's local data while holding the view model's lock. It reports the user offline,
 * makes one API call and empties the contact, theme, message and message count boxes. It then
 * resets the font and message color preferences, cancels all notifications and runs the cache
 * callback. Success is posted as an empty list, and an ApiException is posted as an error.
 */
package app.chat.viewmodel

import android.app.NotificationManager
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.messaging.MessageDispatcher
import app.network.api.ApiClient
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import app.network.api.ApiException
import common.ContextHolder
import common.PrefsHolder
import common.StoreHolder
import kotlinx.coroutines.CoroutineScope

class ClearAllDataTask(private val viewModel: BaseViewModel, private val cache: () -> Unit, private val result: MutableLiveData<Resource<Any>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mutex = viewModel.scope
        mutex.lock()
        try {
            MessageDispatcher.emitOnlineTime(false)
            // The local stores are cleared only after this call returns, so an ApiException here
            // leaves all local data and preferences unchanged.
            ApiClient.call(ApiCallCoroutine(8))
            StoreHolder.store.boxFor(Contact::class.java).removeAll()
            StoreHolder.store.boxFor(Theme::class.java).removeAll()
            StoreHolder.store.boxFor(Message::class.java).removeAll()
            StoreHolder.store.boxFor(MessageCount::class.java).removeAll()
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextHolder.appContext())
            val edit = sharedPreferences.edit()
            edit.putString("pref_message_font", "0")
            edit.apply()
            // -100 marks the message colors as unset
            val edit2 = PrefsHolder.prefs.edit()
            edit2.putInt("messageTextColor", -100)
            edit2.putInt("messageBubbleStartColor", -100)
            edit2.putInt("messageBubbleEndColor", -100)
            edit2.apply()
            (ContextHolder.appContext().getSystemService("notification") as NotificationManager).cancelAll()
            cache()
            result.value = Resource.success(emptyList<Any>())
        } catch (e: ApiException) {
            result.value = Resource.error(e.messageRes, e.message, *e.args)
        } finally {
            mutex.unlock()
        }
    }
}
