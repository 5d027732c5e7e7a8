package app.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.UserApi
import app.util.StoreHolder
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.launch

/**
 * The chat header's menu for a private chat. The block_contact item mutes or unmutes the chat on
 * this device, delete_me blocks or unblocks the contact, report_contact reports it, clearHistory clears the chat on this device, and the admin
 * items act on it through the admin API. contact is the stored contact, or null when the chat
 * has none yet; kind tells the menu it serves (13 is the chat header).
 */
class ContactMenuListener(
    private val activity: ChatActivity,
    private val kind: Int,
    private val contact: Contact?
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val vm = activity.viewModel
        val user = vm.contact.user
        val users = listOf(user)
        val uids = listOf(user.uid)
        when (item.itemId) {
            R.id.block_contact -> {
                val stored = contact ?: return true
                stored.muted = !stored.muted
                StoreHolder.store.boxFor(Contact::class.java).put(stored)
                vm.contact.muted = stored.muted
            }
            R.id.delete_me -> {
                val blocked = !(contact?.blocked ?: vm.contact.blocked)
                activity.lifecycleScope.launch {
                    try {
                        ApiClient.call { ApiClient.createService(UserApi::class.java).block(uids, blocked) }
                        contact?.let {
                            it.blocked = blocked
                            StoreHolder.store.boxFor(Contact::class.java).put(it)
                        }
                        vm.contact.blocked = blocked
                        activity.showToast(if (blocked) R.string.made else R.string.contact_unblocked)
                    } catch (e: ApiException) {
                        activity.showMessage(e.messageRes, e.message, *e.args)
                    }
                }
            }
            R.id.report_contact -> activity.adminAction(R.string.user_reported) { report(users) }
            R.id.clearHistory -> return app.ui.ChatMenuListener(activity).onMenuItemClick(item)
            R.id.menu_correct_gender -> activity.removeSenders(vm, false, users, "", null)
            R.id.menu_update_credit -> app.ui.AdminMenuActions.askAmount(activity, uids, null)
            // Ban, hide from groups and mute: the items of their submenus, with their minutes.
            else -> return app.ui.AdminMenuActions.run(activity, item.itemId, uids, null)
        }
        return true
    }
}
