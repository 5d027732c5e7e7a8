/*
 * Shows Item rows as member_item views. ListAdapter diffs each submitted list through DIFF.
 * Binding casts every row to User and fills avatar and name, or blanks the row when the cast fails
 * or itemType is below -1. A tap on a filled row starts the profile screen named by
 * ChatClickListener.PROFILE.
 */
package chatui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.User
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The members of a group in the chat's members sheet: avatar and name; a tap opens the member's
 * profile. Placeholder rows (a negative item type: loading, none found) show no one.
 */
class MemberListAdapter : ListAdapter<Item, MemberListAdapter.MemberHolder>(DIFF) {

    class MemberHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val avatar: SimpleDraweeView = view.findViewById(R.id.message_avatar)
        val name: TextView = view.findViewById(R.id.sender_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder =
        MemberHolder(LayoutInflater.from(parent.context).inflate(R.layout.member_item, parent, false))

    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val user = getItem(position) as? User
        if (user == null || user.itemType < -1) {
            // Holders are recycled, so a blanked row must clear the picture, name and listener
            // left by a member it showed before. The String? cast picks the String overload of
            // setImageURI, which a bare null would leave ambiguous.
            holder.avatar.setImageURI(null as String?)
            holder.name.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.avatar.setImageURI(user.avatar)
        holder.name.text = user.name
        holder.itemView.setOnClickListener {
            it.context.startActivity(Intent().setClassName(it.context, ChatClickListener.PROFILE).putExtra("contact", Contact(user)))
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Item>() {
            // Rows match by uniqueId, so a member whose other fields change is redrawn in place
            // rather than removed and inserted.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.uniqueId == newItem.uniqueId
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }
}
