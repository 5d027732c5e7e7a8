/*
 * Binds one large online-user row from a User: avatar, name with a styled rank suffix, bio, online
 * status, check state, lock icon and crown. bind refreshes everything, while bindPayloads reruns
 * only the parts named by byte payloads. Typeface, maximum height and check colour come from the
 * owning OnlineListAdapter. A click opens a chat through ChatNavigator with a Contact built from
 * the user.
 */
package app.chat.bubble

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.User

import com.facebook.drawee.view.SimpleDraweeView

import media.CrownImages

import app.navigation.ChatNavigator

import app.text.CustomTypefaceSpan

import app.util.TimeFormatter

class OnlineUserViewHolder(val onlineAdapter: OnlineListAdapter, view: View) : BaseItemViewHolder(onlineAdapter, view) {
    val bioView: TextView = view.findViewById(R.id.bio_online_item)
    val nameView: TextView = view.findViewById(R.id.name_online_item)
    val avatarView: SimpleDraweeView = view.findViewById(R.id.avatar)
    val statusView: TextView = view.findViewById(R.id.status_time)
    val checkView: ImageView = view.findViewById(R.id.iv_checked)
    val crownView: SimpleDraweeView = view.findViewById(R.id.crown_view)

    fun bindCrown(user: User) {
        CrownImages.loadCrown(crownView, user.rank, 54, user.crownRatio)
    }

    /**
     * Cloning the layout's current constraints and applying them back changes only nameView's
     * horizontal bias. itemView must be a ConstraintLayout.
     */
    fun setNameBias(bias: Float) {
        val constraintLayout = itemView as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.setHorizontalBias(nameView.id, bias)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * onlineTime 0 shows an empty badge with a gender background (1 and 2 each pick a drawable,
     * any other value keeps the previous one), and -1 hides it. Any other value shows the elapsed
     * time, so an onlineTime 60000 ms before now is formatted from 60000.
     */
    fun bindOnlineStatus(item: User) {
        if (item.onlineTime == 0L) {
            statusView.text = ""
            when (item.gender) {
                1.toByte() -> statusView.setBackgroundResource(R.drawable.bg_male)
                2.toByte() -> statusView.setBackgroundResource(R.drawable.bg_female)
            }
            statusView.visibility = View.VISIBLE
        } else if (item.onlineTime == -1L) {
            statusView.visibility = View.INVISIBLE
        } else {
            statusView.text = TimeFormatter.formatElapsed(System.currentTimeMillis() - item.onlineTime)
            statusView.setBackgroundResource(R.drawable.dash_small_button)
            statusView.visibility = View.VISIBLE
        }
    }

    override fun bind(item: Item) {
        val user = item as User

        // avatar and name view
        avatarView.setImageURI(user.avatar)
        val name = user.name
        // The suffix is a space plus the rank name, or a fixed fallback string. Spans run from
        // name.length to the end, so for name "abc" and rank "VIP" the text "abc VIP" (length 7)
        // styles indices 3 to 7, which covers the space and the rank.
        val spannable =
                SpannableString("$name ${user.rankName ?: "\u0639\u0636\u0648"}").apply {
                    // A null rank colour falls back to gray.
                    setSpan(
                            ForegroundColorSpan(user.rankColor ?: Color.GRAY),
                            name.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    setSpan(
                            RelativeSizeSpan(0.69F),
                            name.length,
                            length,
                            0
                    )
                    setSpan(
                            CustomTypefaceSpan(onlineAdapter.typeface),
                            name.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
        nameView.text = spannable


        // biography view
        val bio = user.bio
        // An empty bio hides the bio view and centres the name with bias 0.5; otherwise bias 1
        // makes room for the bio.
        if (bio.isEmpty()) {
            bioView.visibility = View.GONE
            setNameBias(0.5F)
        } else {
            bioView.text = bio
            bioView.visibility = View.VISIBLE
            setNameBias(1F)
        }

        // limit text height
        nameView.maxHeight = onlineAdapter.maxHeight
        bioView.maxHeight = onlineAdapter.maxHeight

        // online status
        bindOnlineStatus(user)

        // check unChecked view
        bindChecked(user)

        // lock icon
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (user.pvLock.toInt() == 1) R.drawable.ic_lock_online_item else 0, 0, 0, 0
        )

        bindCrown(user)
    }

    fun bindChecked(user: User) {
        if (user.checked) {
            checkView.visibility = View.VISIBLE
            // On API 23 and later the colour is drawn as a foreground over the row; older versions
            // set it as the background instead. The unchecked branch resets the same property to
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) itemView.foreground = ColorDrawable(onlineAdapter.checkedColor)
            else itemView.setBackgroundColor(onlineAdapter.checkedColor)
        } else {
            checkView.visibility = View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) itemView.foreground = ColorDrawable(Color.TRANSPARENT)
            else itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Each payload must be a Byte: -1 rebinds the check state, 1 the online status and 2 the lock
     * icon. Other byte values change nothing.
     */
    override fun bindPayloads(item: Item, payloads: List<Any?>) {
        val user = item as User
        payloads.forEach {
            when (it as Byte) {
                (-1).toByte() -> bindChecked(user)
                1.toByte() -> bindOnlineStatus(user)
                2.toByte() -> {
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (user.pvLock.toInt() == 1) R.drawable.ic_lock_online_item else 0, 0, 0, 0
                    )
                }
            }
        }
    }

    override fun onItemClick(item: Item, position: Int) {
        // The item is cast to User and wrapped in a Contact for the chat screen.
        ChatNavigator.openChat(onlineAdapter.context, Contact(item as User))
    }
}
