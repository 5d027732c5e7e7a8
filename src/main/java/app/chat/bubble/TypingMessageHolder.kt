/*
 * Shows the typing placeholder bubble: the avatar, animated dots text and a shimmer skeleton. The
 * shimmer is switched on or off by the message's bubble byte. Text colour, font and gradient come
 * from the message, falling back to adapter defaults, and a theme's colour overrides them.
 */
package app.chat.bubble

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View

import app.text.DotingMode
import app.text.setDotingMode
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.view.component.DotsTextView

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.shimmer.ShimmerFrameLayout

class TypingMessageHolder(val adapter: MessageAdapter, view: View) : BaseMessageHolder(view) {

    val avatarView = view.findViewById<SimpleDraweeView>(R.id.message_avatar)
    val dotsTextView = view.findViewById<DotsTextView>(R.id.msg_text)
    val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)

    init {
        dotsTextView.setDotingMode(DotingMode.LINEAR)
        // Placeholder text that bind replaces with message.text.
        dotsTextView.setText(R.string.message_draft)
    }

    override fun bind(message: Message, z: Boolean) {
        avatarView.setImageURI(message.avatar)

        // Toggle Skeleton loading
        if (message.bubble == 1.toByte()) {
            if (shimmerLayout.isShimmerVisible) {
                shimmerLayout.hideShimmer()
            }
            dotsTextView.setDotingEnabled(true)
        } else {
            if (!shimmerLayout.isShimmerVisible) {
                shimmerLayout.showShimmer(true)
            }
            dotsTextView.setDotingEnabled(false)
        }

        dotsTextView.text = message.text

        // A color of -100 means the adapter's default color is used
        val messageColor = message.textColor
        val theme = adapter.theme
        // When a theme is set, its details colour wins over the message colour.
        if (theme == null) {
            if (messageColor == -100) {
                dotsTextView.setTextColor(adapter.defaultTextColor.value)
            } else {
                dotsTextView.setTextColor(messageColor)
            }
        } else {
            dotsTextView.setTextColor(theme.detailsColor())
        }

        val typefaceAndScale = adapter.getTypefaceAndScale(message.font)
        dotsTextView.typeface = typefaceAndScale.first
        // A base of 15sp scaled by the font's factor: a scale of 1.2 gives 18sp.
        dotsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F * typefaceAndScale.second)

        val bubbleColorStart = message.bubbleColorStart
        val bubbleColorEnd = message.bubbleColorEnd
        // The background must be a GradientDrawable. It is mutated before its colours are set, so
        // other views that share the drawable keep their colours.
        val startColor = if (bubbleColorStart == -100) adapter.defaultBubbleColorStart.value else bubbleColorStart
        val endColor = if (bubbleColorEnd == -100) adapter.defaultBubbleColorEnd.value else bubbleColorEnd
        (dotsTextView.background.mutate() as GradientDrawable).setColors(intArrayOf(startColor, endColor))
    }
}
