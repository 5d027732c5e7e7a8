package app.ui

import app.util.StoreHolder
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Clears the history of the open chat on this device: its messages and their count go from the
 * store, and the list is read again (empty).
 */
class ClearHistoryJob(private val activity: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val contactUid = viewModel.contact.uid
        val ownerUid = viewModel.ownerUser()?.uid ?: ""
        StoreHolder.store.boxFor(Message::class.java)
            .query(
                Message_.receiverUid.equal(contactUid)
                    .or(Message_.receiverUid.equal(ownerUid).and(Message_.senderUid.equal(contactUid)))
            )
            .build()
            .remove()
        StoreHolder.store.boxFor(MessageCount::class.java).query(MessageCount_.contactUid.equal(contactUid)).build().remove()
        viewModel.startLoad(true)
    }
}
