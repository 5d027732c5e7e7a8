/*
 * Fills a user row from a User item, with each part drawn by its own helper so that payload
 * updates redraw only that part. In bindPayloads, the byte -1 redraws the check, 1 the online
 * badge and 2 the lock; other bytes change nothing.
 */
package app.chat.bubble

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.navigation.ChatNavigator
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.User
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A compact user row (the drawer's online users): avatar, name with the lock icon of a locked
 * private chat, the online badge coloured by gender, and the check of a selected row. A tap opens
 * the chat with the user.
 */
class UserViewHolder(private val onlineAdapter: OnlineListAdapter, view: View) : BaseItemViewHolder(onlineAdapter, view) {
    private val nameView: TextView = view.findViewById(R.id.name_online_item)
    private val avatarView: SimpleDraweeView = view.findViewById(R.id.avatar)
    private val statusView: TextView = view.findViewById(R.id.status_time)
    private val checkView: ImageView = view.findViewById(R.id.iv_checked)

    override fun bind(item: Item) {
        // The cast throws on any Item that is not a User, so the adapter must give this holder
        // only users.
        val user = item as User
        avatarView.setImageURI(user.avatar)
        nameView.text = user.name
        bindLock(user)
        bindOnline(user)
        bindChecked(user)
    }

    private fun bindLock(user: User) {
        // A pvLock of 1 puts the lock at the start of the name; any other value clears it, which
        // matters because rows are reused.
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (user.pvLock.toInt() == 1) R.drawable.ic_lock_online_item else 0, 0, 0, 0
        )
    }

    private fun bindOnline(user: User) {
        // An onlineTime of 0 counts as online now, so the badge shows. Gender 2 draws the female
        // background and any other value the male one.
        if (user.onlineTime == 0L) {
            statusView.setBackgroundResource(if (user.gender.toInt() == 2) R.drawable.bg_female else R.drawable.bg_male)
            statusView.visibility = View.VISIBLE
        } else {
            statusView.visibility = View.INVISIBLE
        }
    }

    private fun bindChecked(user: User) {
        checkView.visibility = if (user.checked) View.VISIBLE else View.GONE
        // The foreground is set in both cases, so a reused row loses the checked colour once it is
        // unchecked.
        itemView.foreground = ColorDrawable(if (user.checked) onlineAdapter.checkedColor else Color.TRANSPARENT)
    }

    override fun bindPayloads(item: Item, payloads: List<Any?>) {
        val user = item as User
        payloads.forEach {
            // Each payload must be a Byte, because the cast throws on anything else.
            when (it as Byte) {
                (-1).toByte() -> bindChecked(user)
                1.toByte() -> bindOnline(user)
                2.toByte() -> bindLock(user)
            }
        }
    }

    override fun onItemClick(item: Item, position: Int) {
        ChatNavigator.openChat(onlineAdapter.context, Contact(item as User))
    }
}
