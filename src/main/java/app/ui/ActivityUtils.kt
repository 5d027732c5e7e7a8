/*
 * Runs the chats' selection-toolbar actions. handleMenuAction keeps the selected Contact items and
 * launches on the main thread; the work then moves to the view model's dispatcher, where apply
 * runs under the view model's mutex, calls the server through ApiClient where the action needs it,
 * updates the ObjectBox store and returns a string resource. Back on the main thread the selection
 * is cleared, the list refreshed and the resource shown as a toast. removeMessages drops messages
 * and message counts for delete and clear.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.ChatViewModel
import app.network.api.AdminApi
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.UserApi
import app.util.StoreHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.view.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object ActivityUtils {
    @JvmStatic
    fun showLoading(activity: BaseActivity) {
        activity.showLoading()
        (activity as? MainActivity)?.loadingDialog = activity.alertDialog
    }

    /**
     * An item of the chats' selection toolbar on the selected chats (only people can be blocked,
     * deleted, reported or muted; groups are left out of those). Block blocks them, or unblocks
     * them when all are blocked; delete removes them on the server and here; report reports them
     * to the admins; clear removes their messages here; mute mutes them here, or unmutes them when
     * all are muted. A message tells how it went, the list is shown again and [onDone] clears the
     * selection. [fromRequests] and [mask] are the
     * requests screen's.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun handleMenuAction(
        activity: MainActivity,
        viewModel: ChatViewModel,
        items: List<Any?>,
        itemId: Int,
        fromRequests: Boolean,
        onDone: () -> Any?,
        mask: Int,
    ) {
        val contacts = items.filterIsInstance<Contact>()
        val people = contacts.filter { it.isUser }
        // Groups stay in contacts but not in people; a selection with no Contact at all only
        // clears the selection and launches nothing.
        if (contacts.isEmpty()) {
            onDone()
            return
        }
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val messageRes = try {
                withContext(viewModel.dispatcher) {
                    viewModel.mutex.withLock { apply(itemId, contacts, people) }
                }
            } catch (e: ApiException) {
                activity.showMessage(e.code, e.message)
                null
            }
            onDone()
            viewModel.refresh()
            // A 0 result, such as block with only groups selected, gives no toast.
            if (messageRes != null && messageRes != 0) activity.showToast(messageRes)
        }
    }

    private suspend fun apply(itemId: Int, contacts: List<Contact>, people: List<Contact>): Int {
        val store = StoreHolder.store
        val contactBox = store.boxFor(Contact::class.java)
        val uids = people.map { it.uid }
        return when (itemId) {
            R.id.block_contacts -> {
                // This return leaves apply itself with 0, so a groups-only selection makes no
                // server call.
                if (people.isEmpty()) return 0
                // With two people, one blocked, block is true and both get blocked; with both
                // already blocked, both get unblocked.
                val block = !people.all { it.blocked }
                val blocked = ApiClient.execute {
                    ApiClient.createService(UserApi::class.java).block(uids, block)
                } as Boolean
                // The server's Boolean answer, not the requested flag, is stored on each person
                // before put saves them.
                people.forEach { it.blocked = blocked }
                contactBox.put(people)
                if (blocked) R.string.main_contacts_blocked else R.string.contacts_unblocked
            }
            R.id.delete_chats -> {
                if (people.isEmpty()) return 0
                ApiClient.execute { ApiClient.createService(UserApi::class.java).deleteContacts(uids.toTypedArray()) }
                // The server call comes first; if it throws, local messages and contacts are kept.
                removeMessages(uids)
                contactBox.query(Contact_.uid.oneOf(uids.toTypedArray())).build().remove()
                if (people.size == 1) R.string.contact_successfully_deleted else R.string.contacts_successfully_deleted
            }
            R.id.clear_chats -> {
                // Clear also covers groups and makes no server call: after the messages go, each
                // chat's preview and unread count are reset and saved.
                removeMessages(contacts.map { it.uid })
                contacts.forEach {
                    it.message = ""
                    it.messageType = 0
                    it.mediaPath = ""
                    it.notifCount = 0
                }
                contactBox.put(contacts)
                if (contacts.size == 1) R.string.chat_successfully_cleared else R.string.chats_successfully_cleared
            }
            R.id.report_user -> {
                if (people.isEmpty()) return 0
                ApiClient.execute { ApiClient.createService(AdminApi::class.java).report(people.map { it.user }) }
                R.string.user_reported
            }
            R.id.mute -> {
                val mute = !contacts.all { it.muted }
                contacts.forEach { it.muted = mute }
                contactBox.put(contacts)
                // Mute, like clear, covers groups too; the singular text is chosen only for
                // exactly one contact.
                val single = contacts.size == 1
                when {
                    !mute -> if (single) R.string.user_unmuted else R.string.users_unmuted
                    single -> R.string.muted_user
                    else -> R.string.muted_users
                }
            }
            else -> 0
        }
    }

    private fun removeMessages(uids: List<String>) {
        val store = StoreHolder.store
        val array = uids.toTypedArray()
        store.boxFor(Message::class.java)
            .query(Message_.receiverUid.oneOf(array).or(Message_.senderUid.oneOf(array))).build().remove()
        store.boxFor(MessageCount::class.java).query(MessageCount_.contactUid.oneOf(array)).build().remove()
    }
}
