package app.chat.viewmodel

import android.app.NotificationManager
import android.content.Context
import app.util.ContextHolder
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Opening a private group reads everything in it: its unread count goes to zero and its
 * notification goes away.
 */
class ClearContactNotificationCoroutine(private val viewModel: ChatViewModel2, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val box = StoreHolder.store.boxFor(Contact::class.java)
        val contact = box.query(Contact_.uid.equal(viewModel.contact.uid)).build().findFirst() ?: return
        contact.notifCount = 0
        box.put(contact)
        val manager = ContextHolder.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(contact.id.toInt())
    }
}
