package chatui

import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.chat.viewmodel.ContactItem
import app.chat.viewmodel.ContactUpdateEvent
import app.chat.viewmodel.MessageListFlagsItem
import app.chat.viewmodel.MessageListFocusItem
import app.chat.viewmodel.MessageListItem
import app.chat.viewmodel.MessageListNoticeItem
import app.chat.viewmodel.MessageListTextItem
import app.chat.viewmodel.MessageResultItem
import app.chat.viewmodel.NewContactItem
import app.chat.viewmodel.TypedContactItem
import app.chat.bubble.MessageAdapter
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * What the chat screen does with the values it is given, by kind: 0 the result of an action on
 * the chat (a Resource; the sticker categories also come this way), 1 the window insets, 2 the chat's contact, 3 a tap on a message, 4 a tap
 * on a message's media, 5 the contact's typing and online state, 6 a new state of the message
 * list, 8 the owner's settings.
 */
class ChatCallback(private val activity: ChatActivity, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Live data not yet set hands on null: nothing to show yet.
        if (value == null) return Unit
        when (kind) {
            // The sticker categories come this way too; the sticker panel takes them.
            0 -> if (value is Resource<*>) onResult(value)
                else if (value is Array<*>) app.ui.ChatEventHandler(activity, 6).invoke(value)
            1 -> return activity.onApplyWindowInsets(activity.rootView(), value as WindowInsetsCompat)
            2 -> onContact(value as ContactItem)
            3 -> onMessageClick(value as Message)
            4 -> onMediaClick(value as Message)
            5 -> onStatus(value as Contact)
            6 -> onMessages(value as MessageListItem)
            else -> onOwner(value as OwnerUser)
        }
        return Unit
    }

    private fun onResult(resource: Resource<*>) {
        if (resource.handled) return
        resource.handled = true
        when (resource.status) {
            Resource.Status.ERROR -> activity.showMessage(resource.msgRes, resource.msg)
            Resource.Status.SUCCESS -> if (resource.msgRes != 0 || resource.msg != null) {
                activity.showMessage(resource.msgRes, resource.msg)
            }
            Resource.Status.LOADING -> Unit
        }
    }

    private fun onContact(item: ContactItem) {
        when (item) {
            // A typed update of a header already shown refreshes its online state only.
            is TypedContactItem -> if (item.type?.toByte() == ONLINE_UPDATE && activity.binding.name.text.isNotEmpty()) {
                activity.showOnlineStatus(item.contact)
            } else {
                activity.showContact(item.contact)
            }
            // The chat was removed or blocked meanwhile.
            is NewContactItem -> activity.finish()
        }
    }

    // A failed message offers to send it again; a reply jumps to the message it answers.
    private fun onMessageClick(message: Message) {
        if (message.transfer.toInt() == 1 && message.delivery == MessageAdapter.FAILED) {
            activity.alertDialog?.dismiss()
            activity.alertDialog = MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.chat_send_failed_title)
                .setMessage(R.string.chat_send_failed_message)
                .setPositiveButton(R.string.chat_retry) { _, _ -> activity.retryMessage(message) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return
        }
        val replyUid = message.replyUid
        if (replyUid != null) MessageAdapter.scrollToMessage(activity.messageAdapter, replyUid, true)
    }

    private fun onMediaClick(message: Message) {
        if (message.mediaPath.isEmpty()) return
        val intent = Intent().setClassName(activity, PHOTO_VIEWER)
        intent.putExtra("uri", message.mediaPath)
        intent.putExtra("user", message.sender)
        activity.startActivity(intent)
    }

    // The peer typing shows in place of the bio for a moment; otherwise the online state.
    private fun onStatus(contact: Contact) {
        val typing = contact.typingName
        if (typing != null) {
            activity.binding.bio.text = activity.getString(R.string.chat_typing)
            activity.binding.bio.visibility = View.VISIBLE
            // the typing line goes after the same moment as the list's typing row
            activity.binding.bio.postDelayed({ activity.showContact(contact.also { it.typingName = null }) }, 3500L)
        } else {
            activity.showContact(contact)
        }
    }

    private fun onMessages(item: MessageListItem) {
        val list = item.list ?: return
        val adapter = activity.messageAdapter
        val oldCount = adapter.itemCount
        val wasAtBottom = activity.isAtBottom()
        adapter.submitList(ArrayList<Message>(list)) {
            when (item) {
                is ContactUpdateEvent -> {
                    // More pages above: reaching the top asks for the next one.
                    adapter.loadMoreRequested = !item.hasMore
                    if (oldCount <= 1) {
                        activity.scrollToBottom(false)
                    } else {
                        // An older page went on top: the message that was first stays in view.
                        activity.layoutManager.scrollToPositionWithOffset(adapter.itemCount - oldCount, 0)
                    }
                }
                is MessageListFlagsItem -> {
                    // isSelected marks a received message; the user's own one always scrolls.
                    if (!item.isSelected || wasAtBottom) {
                        activity.scrollToBottom(true)
                    } else {
                        activity.unreadCount++
                        activity.binding.unreadBadge.text = activity.unreadCount.toString()
                        activity.binding.unreadBadge.visibility = View.VISIBLE
                        activity.binding.scrollButton.visibility = View.VISIBLE
                    }
                }
                is MessageListFocusItem -> {
                    val index = list.indexOfFirst { it.uid == item.focusMsgUid }
                    if (index >= 0) activity.layoutManager.scrollToPositionWithOffset(index, 0)
                    else activity.scrollToBottom(false)
                }
                is MessageResultItem -> if (item.retry) {
                    val message = list.firstOrNull { it.uid == item.uid }
                    if (message != null) onMessageClick(message)
                } else if (item.titleRes != 0 && item.status == MessageResultItem.STATUS_ERROR) {
                    activity.showMessage(item.messageRes, null, *item.args)
                }
                is MessageListNoticeItem -> activity.showNotice(item)
                is MessageListTextItem -> activity.showMessage(item.text)
            }
            activity.updateScrollState(activity.layoutManager.findLastVisibleItemPosition())
        }
    }

    private fun onOwner(owner: OwnerUser) {
        activity.messageAdapter.owner = owner
        val contact = activity.viewModel().contact
        // Screenshots stay blocked unless the owner's settings allow them for this chat.
        val screenshots = if (contact.isUser) owner.allowPvScreenshotForOwner(contact.user) else owner.groupScreenshot
        if (screenshots) activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        else activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        if (contact.isGroup) {
            activity.binding.attachButton.visibility = if (owner.groupPhoto) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /** The type of a contact update that only moves its online time on. */
        const val ONLINE_UPDATE: Byte = 1

        /** The photo viewer (by name, as the media screens come with their own work). */
        const val PHOTO_VIEWER = "chat.pechpech.view.PhotoActivity"
    }
}
