/*
 * Binds a sender-card message: the avatar, crown badge, name with coloured rank suffix, bio, time
 * and gender icon. Request-specific parts are handled by a RequestBinding, and the MessageBinder
 * methods forward to it. A tap goes to the binder first and opens the sender's profile if the
 * binder does not consume it. A long press builds a dialog with a larger profile card.
 */
package app.chat.bubble

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.callbacks.DismissClickListener
import app.navigation.ProfileLauncher
import app.databinding.OtpBinding
import app.listeners.RequestBinding
import app.text.CustomTypefaceSpan
import app.ui.ViewClickListener
import app.util.TimeFormatter
import chat.pechpech.R
import chat.pechpech.model.entity.Message

import com.facebook.drawee.view.SimpleDraweeView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import media.CrownImages
import androidx.constraintlayout.widget.ConstraintSet

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TextMessageHolder2(val adapter: MessageAdapter, view: View) : BaseMessageHolder(view), View.OnClickListener, View.OnLongClickListener, MessageBinder {

    /**
     * Always a RequestBinding; the casts in init depend on that.
     */
    val binder: MessageBinder = RequestBinding(adapter, view)
    val avatarView = view.findViewById<SimpleDraweeView>(R.id.message_avatar)
    val rankBadgeView = view.findViewById<SimpleDraweeView>(R.id.badge_view)
    val nameView = view.findViewById<TextView>(R.id.name_view)
    val bioView = view.findViewById<TextView>(R.id.status_view)
    val genderIconView = view.findViewById<View>(R.id.gender_icon_view)
    val timeView = view.findViewById<TextView>(R.id.time_view)

    init {
        (binder as RequestBinding).attachHolder(this)
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
        ((binder as RequestBinding).iconView as ImageView).visibility = View.GONE
    }

    override fun bind(message: Message, z: Boolean) {
        binder.bind(message)

        val badgeId = message.senderRank
        val r = message.senderCrownRatio
        // Badge size 50 here, against 100 in the long-press dialog.
        CrownImages.loadCrown(rankBadgeView, badgeId, 50, r)

        // Bind Avatar
        avatarView.setImageURI(message.avatar)

        // Bind Name + Rank
        val name = message.senderName
        // A fixed fallback label is used when the rank name is null.
        val ranks = message.senderRankName ?: "عضو"
        val text = SpannableString("$name $ranks")
        // The spans start at the space: for "Sam Gold", start is 3 and end is 8, so " Gold" is
        // coloured and shrunk. The colour defaults to grey.
        val start = name.length
        val end = text.length
        text.setSpan(
            ForegroundColorSpan(message.senderRankColor ?: Color.GRAY), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        text.setSpan(RelativeSizeSpan(0.69F), start, end, 0)
        nameView.text = text

        // Bind Bio
        val bio = message.senderBio
        // With no bio, the name gets bias 0.5 and centres; with a bio, bias 1 pushes it to the end
        // side.
        if (bio.isEmpty()) {
            bioView.visibility = View.GONE
            setBubbleBias(0.5F)
        } else {
            bioView.text = bio
            bioView.visibility = View.VISIBLE
            setBubbleBias(1f)
        }

        // Bind Time
        val format = "H:mm"
        val locale = Locale.getDefault()
        val instance = SimpleDateFormat(format, locale)
        timeView.text = instance.format(Date(message.time))

        // Bind Gender
        val gender = message.senderGender
        // Only 1 and 2 set a background; any other value clears the current background.
        when (gender) {
            1.toByte() -> genderIconView.setBackgroundResource(R.drawable.male_32)
            2.toByte() -> genderIconView.setBackgroundResource(R.drawable.female_32)
            else -> genderIconView.background = null
        }
    }

    fun setBubbleBias(bias: Float) {
        // Needs itemView to be a ConstraintLayout, or the cast throws. Copies the current
        // constraints, changes only the name's horizontal bias, then applies them back.
        val root = itemView as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.setHorizontalBias(nameView.id, bias)
        constraintSet.applyTo(root)
    }

    override fun onClick(v: View) {
        try {
            val message = adapter.getMessage(adapterPosition)
            // The binder gets the tap first; only when it returns false does the contact's profile
            // open.
            if (message != null && !binder.onMessageClick(v, message)) {
                ProfileLauncher.open(adapter.activity, message.contact)
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLongClick(v: View): Boolean {
        try {
            val message = adapter.getMessage(adapterPosition)
            if (message == null) return false

            val context = adapter.activity
            // A fresh card is inflated for each long press, so nothing from an earlier dialog
            // carries over.
            val u = OtpBinding.inflate(LayoutInflater.from(context))
            val userAvatarView = u.avatar
            val statusView = u.statusView

            userAvatarView.setImageURI(message.avatar)

            // Bind Name + Rank
            val name = message.senderName
            val ranks = message.senderRankName ?: "عضو"
            val text = SpannableString("$name $ranks")
            val start = name.length
            val end = text.length
            text.setSpan(
                ForegroundColorSpan(message.senderRankColor ?: Color.GRAY), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            )
            // The dialog uses a smaller rank suffix (0.55) and a medium font.
            text.setSpan(RelativeSizeSpan(0.55F), start, end, 0)
            text.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.dinnextmobile_medium)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            u.rankNameView.text = text

            u.bioView.text = message.senderBio


            // Bind Crown
            val badgeId = message.senderRank
            val r = message.senderCrownRatio
            CrownImages.loadCrown(u.crownView, badgeId, 100, r)

            // Bind status
            if (message.senderOnlineTime == 0L) {
                statusView.text = ""
                val gender = message.senderGender
                when (gender) {
                    1.toByte() -> statusView.setBackgroundResource(R.drawable.male_white_32)
                    2.toByte() -> statusView.setBackgroundResource(R.drawable.female_white_32)
                }
            } else {
                // Otherwise it shows the elapsed time: seen 60 000 ms ago passes 60000 to
                // formatElapsed.
                val i = System.currentTimeMillis() - message.senderOnlineTime
                val status = TimeFormatter.formatElapsed(i)
                statusView.text = status
                statusView.setBackgroundResource(R.drawable.person_white_32)
            }

            // Bind button
            val alertDialog = MaterialAlertDialogBuilder(context, 0).setView(u.rootView).show()
            // The close button dismisses this dialog, and the avatar tap is routed back through
            // the adapter.
            u.closeButton.setOnClickListener(DismissClickListener(alertDialog, 1))
            userAvatarView.setOnClickListener(ViewClickListener(adapter, 5, message))
            return true
        } catch(e: Exception) {
            e.printStackTrace()
        }

        // This returns false only when the dialog was not built, so that long press is not
        // reported as consumed.
        return false
    }

    override fun bind(message: Message) {
        binder.bind(message)
    }

    override fun onMessageClick(v: View, message: Message): Boolean {
        return binder.onMessageClick(v, message)
    }
}
