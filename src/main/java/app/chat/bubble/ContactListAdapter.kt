/*
 * Shows the list of chats and builds its rows. ContactListAdapter turns a ContactList into rows,
 * carries the current selection across submits and reports selection changes to the host screen.
 * ContactViewHolder fills a row's avatar, name, mute icon, last message, time, unread count,
 * online dot and check mark, and refreshes single parts through byte payloads. Positive view types
 * use the chat layout; zero and negative types come from the base adapter.
 */
package app.chat.bubble

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.navigation.ChatNavigator
import app.ui.BaseActivity
import app.util.TimeFormatter
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.ContactList
import chat.pechpech.model.entity.Item
import chat.pechpech.view.MainActivity
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A list of chats (contacts): people and groups with their last message, its time, the unread
 * count and whether they are online. A tap opens the chat; a long press starts a selection, which
 * the screen acts on. [onRetry] runs from the error row.
 */
class ContactListAdapter(
    @JvmField val activity: BaseActivity,
    imageSize: ImageSize,
    dimAlpha: Float,
    onRetry: Function0<*>,
) : ItemListAdapter(
    activity, DIFF_CALLBACK, R.layout.skeleton_user_item, onRetry, R.layout.replacement_user_item, true, dimAlpha, imageSize
) {
    /** The contact the screen waits to show, cleared once the list scrolled to it. */
    @JvmField
    var pendingItem: Contact? = null

    @JvmField
    var highlightedItem: Contact? = null

    /** Runs once after the next list is committed (the list then scrolls to its top). */
    @JvmField
    var onListCommitted: (() -> Any?)? = null

    /** Shows [list]; the rows still selected stay selected. */
    fun submitItems(list: ContactList) {
        // The rows are copied into a new list, but the Item objects are shared, so marking checked
        // below changes the very items being submitted.
        val rows = ArrayList<Item>(list)
        // Each selected entry is matched by uniqueId, and only the first row with that id is
        // marked. For example, with selected id 7 and new rows 3, 7 and 9, row 7 stays checked. A
        // selected chat missing from the new list is not marked at all.
        for (selected in items) {
            rows.firstOrNull { it.uniqueId == (selected as Item).uniqueId }?.checked = true
        }
        submitList(rows) {
            onListCommitted?.let {
                // Cleared before it runs, so the callback fires for one commit only, even if it
                // sets a new callback itself.
                onListCommitted = null
                it()
            }
        }
    }

    /**
     * Only MainActivity and RequestActivity hear about selection changes. With any other host,
     * both safe casts give null and nothing happens.
     */
    override fun onSelectionChanged(hasSelection: Boolean) {
        (activity as? MainActivity)?.onChatSelectionChanged(hasSelection)
        (activity as? chat.pechpech.view.RequestActivity)?.onChatSelectionChanged(hasSelection)
    }

    override fun createItemHolder(viewGroup: ViewGroup, i: Int): BaseItemViewHolder =
        if (i > 0) {
            ContactViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_chat, viewGroup, false))
        } else {
            super.createItemHolder(viewGroup, i)
        }

    companion object {
        /**
         * One diff callback instance is shared by every ContactListAdapter.
         */
        @JvmField
        val DIFF_CALLBACK = EntityDiffCallback(1)
    }
}

/** One chat of [ContactListAdapter]. Payloads: -1 checked, 1 the message, 2 online, 4 muted. */
class ContactViewHolder(private val contactAdapter: ContactListAdapter, view: View) : BaseItemViewHolder(contactAdapter, view) {
    private val avatarView: SimpleDraweeView = view.findViewById(R.id.avatar)
    private val onlineView: View = view.findViewById(R.id.chat_online)
    private val nameView: TextView = view.findViewById(R.id.chat_name)
    private val timeView: TextView = view.findViewById(R.id.chat_time)
    private val messageView: TextView = view.findViewById(R.id.chat_message)
    private val countView: TextView = view.findViewById(R.id.chat_count)
    private val checkView: ImageView = view.findViewById(R.id.chat_check)

    override fun bind(item: Item) {
        val contact = item as Contact
        avatarView.setImageURI(contact.avatar)
        nameView.text = contact.name
        // Each part has its own helper so that bindPayloads can refresh just that part.
        bindMuted(contact)
        bindMessage(contact)
        bindOnline(contact)
        bindChecked(contact)
    }

    private fun bindMuted(contact: Contact) {
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (contact.muted) R.drawable.ic_notifications_off else 0, 0
        )
    }

    private fun bindMessage(contact: Contact) {
        val context = itemView.context
        // The checks run in order of precedence: a typing name wins over the message, the message
        // over media, and media over the bio. A contact who is typing and also has a last message
        // shows the typing text.
        messageView.text = when {
            contact.typingName != null -> context.getString(R.string.main_typing, contact.typingName)
            contact.message.isNotEmpty() -> contact.message
            contact.mediaPath.isNotEmpty() -> context.getString(R.string.main_media)
            else -> contact.bio
        }
        // A messageTime of zero or less leaves the time empty. Otherwise the elapsed milliseconds
        // are formatted; a message sent 60000 ms ago passes 60000.
        timeView.text = if (contact.messageTime > 0) {
            TimeFormatter.formatElapsed(System.currentTimeMillis() - contact.messageTime)
        } else {
            ""
        }
        countView.text = contact.notifCount.toString()
        // With a count of 0 the text is still set, but the badge is hidden.
        countView.visibility = if (contact.notifCount > 0) View.VISIBLE else View.GONE
    }

    private fun bindOnline(contact: Contact) {
        // Only users get the dot, and only when onlineTime is 0; groups never show it. A gender of
        // 2 picks the female background, and every other value picks the male one.
        if (contact.isUser && contact.onlineTime == 0L) {
            onlineView.setBackgroundResource(if (contact.gender.toInt() == 2) R.drawable.bg_female else R.drawable.bg_male)
            onlineView.visibility = View.VISIBLE
        } else {
            onlineView.visibility = View.GONE
        }
    }

    private fun bindChecked(contact: Contact) {
        checkView.visibility = if (contact.checked) View.VISIBLE else View.GONE
        // The foreground is set on every bind, so a recycled row loses the tint left over from a
        // previous selection.
        itemView.foreground = ColorDrawable(if (contact.checked) CHECKED_COLOR else Color.TRANSPARENT)
    }

    override fun bindPayloads(item: Item, payloads: List<Any?>) {
        val contact = item as Contact
        for (payload in payloads) {
            // Every payload must be a Byte for this cast. Byte values other than the four listed
            // are ignored.
            when (payload as Byte) {
                (-1).toByte() -> bindChecked(contact)
                1.toByte() -> bindMessage(contact)
                2.toByte() -> bindOnline(contact)
                4.toByte() -> bindMuted(contact)
            }
        }
    }

    override fun onItemClick(item: Item, position: Int) {
        // The requests entry opens the requests, every other row its chat.
        if ((item as Contact).isGroupRequest) {
            contactAdapter.activity.startActivity(android.content.Intent(contactAdapter.activity, chat.pechpech.view.RequestActivity::class.java))
            return
        }
        ChatNavigator.openChat(contactAdapter.activity, item as Contact)
    }

    private companion object {
        /**
         * An alpha of 64 out of 255 is about 25 % opacity, so the row's content still shows
         * through the selection tint.
         */
        val CHECKED_COLOR = Color.argb(64, 90, 219, 255)
    }
}
