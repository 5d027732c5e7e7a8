/*
 * Turns the adapter's items into group rows. View types above zero get a GroupViewHolder built
 * from item_group, and every other type goes to ItemListAdapter's own holders, using the loading
 * and state layouts passed to its constructor. On each bind and each tap, the Group is wrapped in
 * a new Contact: its avatar fills the image, and the chat navigator opens it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.bubble.BaseItemViewHolder
import app.chat.bubble.EntityDiffCallback
import app.chat.bubble.ImageSize
import app.chat.bubble.ItemListAdapter
import app.navigation.ChatNavigator
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.Item
import chat.pechpech.view.MainActivity
import com.facebook.drawee.view.SimpleDraweeView
import media.MediaUtils

/**
 * The main screen's strip of public groups: avatar, name and member count; a tap opens the
 * group's chat. [onRetry] runs from the error row.
 */
class GroupsAdapter(private val activity: MainActivity, onRetry: Function0<*>) : ItemListAdapter(
    activity, EntityDiffCallback(2), R.layout.item_group_loading, onRetry, R.layout.item_group_state, false, 0.5f, ImageSize.SMALL
) {
    override fun createItemHolder(viewGroup: ViewGroup, i: Int): BaseItemViewHolder =
        if (i > 0) {
            GroupViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_group, viewGroup, false))
        } else {
            super.createItemHolder(viewGroup, i)
        }

    inner class GroupViewHolder(view: View) : BaseItemViewHolder(this@GroupsAdapter, view) {
        private val avatarView: SimpleDraweeView = view.findViewById(R.id.avatar)
        private val nameView: TextView = view.findViewById(R.id.group_name)
        private val sizeView: TextView = view.findViewById(R.id.group_size)

        override fun bind(item: Item) {
            val group = item as Group
            // The avatar is read from a Contact made from the group, the same form the tap hands
            // to the chat.
            val contact = Contact(group)
            avatarView.setImageURI(contact.avatar)
            nameView.text = group.name
            // MediaUtils.formatShortNumber shortens the member count before it fills the
            // main_group_size string.
            sizeView.text = activity.getString(R.string.main_group_size, MediaUtils.formatShortNumber(group.size, activity))
        }

        /**
         * Any payload change redraws the whole row, just as a full bind does.
         */
        override fun bindPayloads(item: Item, payloads: List<Any?>) = bind(item)

        override fun onItemClick(item: Item, position: Int) {
            ChatNavigator.openChat(activity, Contact(item as Group))
        }
    }
}
