/*
 * Binds the header row that describes a chat's other party: name, bio, avatar, crown image and,
 * for private chats, an online or gender badge. In private chats the name is followed by a small
 * colored rank label drawn with RankBadgeSpan; groups show the plain name. Tapping the row opens
 * the contact's profile or ProfileGroupActivity. Partial updates through bindPayloads refresh only
 * the online badge or the bio.
 */
package app.chat.bubble

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.view.ProfileGroupActivity
import com.facebook.drawee.view.SimpleDraweeView
import common.ProfileNavigator
import app.util.TimeFormatter
import media.CrownImages
import spans.RankBadgeSpan

internal class SenderInfoViewHolder(
    private val chatAdapter: MessageAdapter,
    itemView: View,
) : BaseMessageHolder(itemView), View.OnClickListener {

    /**
     * Computed on first read, without locking, so it has to be read from a single thread. It is
     * used when the adapter has no theme.
     */
    private val defaultBgColor: Int by lazy(LazyThreadSafetyMode.NONE) { defaultBackgroundColor(chatAdapter, 9) }
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val bioView: TextView = itemView.findViewById(R.id.bio)
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar)
    private val onlineView: TextView = itemView.findViewById(R.id.online)
    private val crownView: SimpleDraweeView = itemView.findViewById(R.id.crown)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val ownerActivity = chatAdapter.activity
        val message = chatAdapter.getMessage(adapterPosition) ?: return
        // isPv picks the target: a contact profile through ProfileNavigator, or else the group
        // profile screen with the group passed as an extra.
        if (message.isPv) {
            val contact = message.contact
            ProfileNavigator.openContact(ownerActivity, contact)
        } else {
            val group = message.group
            val intent = Intent(ownerActivity, ProfileGroupActivity::class.java)
            intent.putExtra("group", group)
            ownerActivity.startActivity(intent)
        }
    }

    private fun bindOnlineStatus(message: Message) {
        val senderOnlineTime = message.senderOnlineTime
        // A zero online time shows no text and a gender shape instead. A gender other than 1 or 2
        // keeps the background the view already had, which on a recycled row comes from the
        // previous bind.
        if (senderOnlineTime == 0L) {
            onlineView.text = ""
            val senderGender = message.senderGender.toInt()
            if (senderGender == 1) {
                onlineView.setBackgroundResource(R.drawable.male_shape)
            } else if (senderGender == 2) {
                onlineView.setBackgroundResource(R.drawable.female_shape)
            }
        } else {
            // Otherwise the row shows the time elapsed since senderOnlineTime on the online shape.
            onlineView.text = TimeFormatter.formatElapsed(System.currentTimeMillis() - senderOnlineTime)
            onlineView.setBackgroundResource(R.drawable.online_shape)
        }
        // This must run after the background is chosen above, because it restyles that drawable.
        // mutate() keeps the stroke from reaching other views that use the same shape.
        val gradientDrawable = onlineView.background as GradientDrawable
        gradientDrawable.mutate()
        // Converts a 3dp border to pixels: a density of 2.75 gives 8.25, which is truncated to 8.
        val bubbleBorderWidth = (chatAdapter.activity.resources.displayMetrics.density * 3.0f).toInt()
        val ownerTheme = chatAdapter.theme
        // The border color matches the theme background, or the lazily computed default when no
        // theme is set.
        val color = if (ownerTheme != null) ownerTheme.bgColor() else defaultBgColor
        gradientDrawable.setStroke(bubbleBorderWidth, color)
    }

    override fun bindContent(message: Message, isTemp: Boolean) {
        val bubbleColor: CharSequence?
        if (message.isPv) {
            val senderName = message.senderName
            val senderRankName = message.senderRankName
            // A missing rank name falls back to a fixed label, so the rank spans always cover some
            // text.
            var separator: CharSequence? = senderRankName
            if (senderRankName == null) {
                separator = "عضو"
            }
            // All three spans run from the end of the name to the end of the string, covering the
            // space and the rank. A 4-character name with a 6-character rank gives indices 4 to
            // 11.
            val spannableString = SpannableString(senderName + " " + separator)
            val senderRankColor = message.senderRankColor
            var color = senderRankColor
            if (color == null) {
                // This fixed color is used when the sender has no rank color.
                color = -7829368
            }
            spannableString.setSpan(ForegroundColorSpan(color), senderName.length, spannableString.length, 34)
            // Shrinks the rank text to 55% of the name's size.
            spannableString.setSpan(RelativeSizeSpan(0.55f), senderName.length, spannableString.length, 0)
            spannableString.setSpan(
                RankBadgeSpan(ResourcesCompat.getFont(chatAdapter.activity, R.font.main_font)), senderName.length, spannableString.length, 34
            )
            bubbleColor = spannableString
        } else {
            bubbleColor = message.senderName
        }
        nameView.text = bubbleColor
        val ownerTheme = chatAdapter.theme
        if (ownerTheme != null) {
            bioView.setTextColor(ownerTheme.detailsColor())
        }
        bioView.text = message.senderBio
        val contact = message.contact
        // Both branches load the contact avatar; only private chats show the online badge and
        // refresh it.
        if (message.isPv) {
            avatarView.setImageURI(contact.avatar)
            bindOnlineStatus(message)
            onlineView.visibility = View.VISIBLE
        } else {
            avatarView.setImageURI(contact.avatar)
            onlineView.visibility = View.GONE
        }
        CrownImages.loadCrown(crownView, message.senderRank, 100, message.senderCrownRatio)
    }

    override fun bindPayloads(message: Message, payloads: List<Any>, area: Boolean) {
        for (payload in payloads) {
            // Each payload must be a Byte: 2 refreshes the online badge, 3 refreshes the bio, and
            // any other value is ignored. A payload that is not a Byte throws ClassCastException.
            val b = payload as Byte
            if (b == 2.toByte()) {
                bindOnlineStatus(message)
            } else if (b == 3.toByte()) {
                bioView.text = message.senderBio
            }
        }
    }
}
