/*
 * Drives several animations from one ValueAnimator listener. The kind fixed at construction picks
 * the target type to cast and the property that takes each frame's value. The animator must
 * produce Int values for kinds 4 and 1 and the default branch, and Float values for kinds 3, 2 and
 * 0, or the casts fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.ImageView

import chat.pechpech.view.ChatActivity

import effects.ViewFader

import layouts.BottomPanel

import textinput.PasswordController

class AnimatorUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            4 -> {
                val panel = target as BottomPanel
                if (animator != null && animator.animatedValue != null) {
                    panel.panelParams.bottomMargin = animator.animatedValue as Int
                    panel.panelView.requestLayout()
                }
            }
            3 -> {
                val controller = target as PasswordController
                val a = animator.animatedValue as Float
                controller.iconView.alpha = a
            }
            2 -> {
                val fader = target as ViewFader
                val a = animator.animatedValue as Float
                // Overlay alpha is an Int from 0 to 255, so a fraction of 0.5 becomes 127, while
                // fadeProgress keeps the raw fraction.
                fader.overlay.alpha = (a * 255).toInt()
                fader.fadeProgress = a
            }
            1 -> {
                val v = target as ImageView
                v.imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
            }
            0 -> {
                val bar = target as TimeBarView
                bar.scrubberScale = animator.animatedValue as Float
                // Only the seek bounds are redrawn.
                bar.invalidate(bar.seekBounds)
            }
            else -> {
                val activity = target as ChatActivity
                // The size is the setting's second value times 15 plus the animated offset, so a
                // setting of 1 with an offset of 2 gives 17.
                val f = (activity.fontSizeSetting.second as Number).toFloat() * 15.0f + animator.animatedValue as Int
                activity.binding.messageText.textSize = f
                val m = activity.binding.messageText.paint.fontMetrics
                // Emoji are sized to the line height, descent minus ascent, so they follow the new
                // text size.
                activity.binding.messageText.setEmojiSize((m.descent - m.ascent).toInt())
            }
        }
    }
}
