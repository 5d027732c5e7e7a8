/*
 * Routes touch events from several views to a ChatActivity or to a DropdownMenuEndIconDelegate.
 * The file-level suppressions let the code reach the delegate's dropdown fields, which Kotlin
 * visibility would otherwise hide. The send button and record button branches share state with the
 * activity through its flags. That state is touchReleased, longPressed, swipedToCancel and
 * swipedToLock, which delayedShowJob also reads and sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.chat.viewmodel.SendMessage
import app.listeners.AnimatorUpdateDispatcher
import chat.pechpech.App
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.ChatActivity
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import kotlinx.coroutines.launch
import media.MediaUtils

/**
 * One listener serves several views, chosen by kind: 0 is the send button and 1 is the record
 * button. Any other kind expects a DropdownMenuEndIconDelegate target. If target does not match kind, the cast throws
 * ClassCastException.
 */
class TouchHandler(val kind: Int, val target: Any) : View.OnTouchListener {

    /**
     * Both ChatActivity branches consume the events they handle, while the dropdown branch always
     * returns false so the view still handles the touch.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        // send button: grows the message text while pressed, sends it when released over the button
        0 -> {
            val a = target as ChatActivity
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    a.sendButtonPressed = true
                    if (a.animateMessageSize.value) {
                        // A listener is added on every press, and ACTION_UP removes all listeners,
                        // so listeners do not pile up across presses.
                        a.messageEditTextSizeAnimator.addUpdateListener(AnimatorUpdateDispatcher(5, a))
                        a.messageEditTextSizeAnimator.start()
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    a.messageEditTextSizeAnimator.removeAllUpdateListeners()
                    a.messageEditTextSizeAnimator.cancel()
                    // Restores the base size, for example 1.2 × 15 = 18 sp. The emoji size then
                    // follows the line height of the new font metrics.
                    a.binding.messageEditText.textSize = a.messageTextScale.second * 15.0f
                    with(a.binding.messageEditText.paint.fontMetrics) { a.binding.messageEditText.setEmojiSize((descent - ascent).toInt()) }
                    val sendButton = a.binding.sendButton
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    val rect = Rect()
                    val location = IntArray(2)
                    // The drawing rect is in view coordinates, and the offset moves it to screen
                    // coordinates so it can be compared with rawX and rawY. For example, a 120 px
                    // button at screen position (900, 1800) covers x 900 to 1020.
                    sendButton.getDrawingRect(rect)
                    sendButton.getLocationOnScreen(location)
                    rect.offset(location[0], location[1])
                    if (rect.contains(x, y)) {
                        // The text is read before it is cleared below. Releasing outside the
                        // button only resets the size and sends nothing.
                        val text = a.binding.messageEditText.text.toString()
                        // The animator's current value becomes the message's text size, so the
                        // cast needs an Int-valued animator.
                        val size = a.messageEditTextSizeAnimator.animatedValue as Int
                        val viewModel = a.viewModel
                        val message = Message(type = 0, text = text, textSize = size)
                        App.applicationScope.launch(viewModel.dispatcher) { SendMessage(viewModel, message).execute() }
                        // The UI is updated and the field cleared at once, without waiting for the
                        // launched send to finish.
                        a.onMessageSent(true)
                        a.binding.messageEditText.setText("")
                    }
                    true
                }
                else -> false
            }
        }
        // record button: long press records, dragging left or up switches its state
        1 -> {
            val a = target as ChatActivity
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    a.touchStartX = event.x
                    a.touchStartY = event.y
                    // Clears the flags for the new gesture before the delayed job checks
                    // touchReleased after 400 ms.
                    a.touchReleased = false
                    a.longPressed = false
                    a.swipedToCancel = false
                    a.lifecycleScope.launch { delayedShowJob(a) }
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // The button follows the finger horizontally.
                    a.recordButton?.x = event.rawX
                    // Integer pixels: on a 1080 px wide screen, cancel needs more than 540 px to
                    // the left and lock more than 270 px upward.
                    val dx = a.resources.displayMetrics.widthPixels / 2
                    // finger moved left by more than half the screen width
                    if (a.touchStartX - event.x > dx) {
                        // The icon and highlight change only when the state flips, not on every
                        // move event.
                        if (!a.swipedToCancel) {
                            a.swipedToCancel = true
                            a.recorderView?.setCancelHighlight(a.viewModel.themeColor(Theme.Type.FG, a.resolveThemeColor(2130969048)), true)
                            a.recordButton?.setImageResource(2131231444)
                            a.recordButton?.imageTintList = ColorStateList.valueOf(a.resolveThemeColor(2130969041))
                        }
                    } else if (a.swipedToCancel) {
                        a.swipedToCancel = false
                        a.recorderView?.setCancelHighlight(a.viewModel.themeColor(Theme.Type.FG, a.resolveThemeColor(2130969048)), false)
                        // Undoing a cancel while locked puts back the lock icon.
                        if (a.swipedToLock) {
                            a.recordButton?.setImageResource(2131231378)
                            a.recordButton?.imageTintList = ColorStateList.valueOf(a.viewModel.themeColor(Theme.Type.FG, a.resolveThemeColor(2130969048)))
                        }
                    }
                    // finger moved up by more than a quarter of the screen width
                    if (a.touchStartY - event.y > dx / 2) {
                        // Lock is refused while cancel is active, and entering or leaving lock
                        // vibrates for 75 ms or 50 ms respectively.
                        if (!a.swipedToLock && !a.swipedToCancel) {
                            a.swipedToLock = true
                            MediaUtils.vibrate(75L, a)
                            a.recordButton?.setImageResource(2131231378)
                            a.recordButton?.imageTintList = ColorStateList.valueOf(a.viewModel.themeColor(Theme.Type.FG, MediaUtils.getAttrColor(a, 2130969048)))
                        }
                    } else if (a.swipedToLock) {
                        a.swipedToLock = false
                        MediaUtils.vibrate(50L, a)
                        a.recordButton?.setImageResource(2131231444)
                        a.recordButton?.imageTintList = ColorStateList.valueOf(MediaUtils.getAttrColor(a, 2130969041))
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // Set first so that a pending delayedShowJob sees the release and does not
                    // start recording.
                    a.touchReleased = true
                    // The order gives cancel priority over lock and lock over long press. A
                    // release before the long press is detected goes to
                    // startVoiceRecording(false).
                    when {
                        a.swipedToCancel -> a.recorderView?.stopRecording(false)
                        a.swipedToLock -> a.recorderView?.setIsLongClick(false)
                        a.longPressed -> a.recorderView?.finishRecording()
                        else -> a.startVoiceRecording(false)
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Also marks the gesture released for a pending delayedShowJob.
                    a.touchReleased = true
                    // A cancelled gesture never sends: a locked recording stays locked, any other
                    // recording in progress is discarded.
                    when {
                        a.swipedToLock -> a.recorderView?.setIsLongClick(false)
                        a.longPressed -> a.recorderView?.stopRecording(false)
                    }
                    true
                }
                else -> false
            }
        }
        else -> {
            val c = target as DropdownMenuEndIconDelegate
            if (event.action == MotionEvent.ACTION_UP) {
                // A gap outside 0 to 300 ms since the last activation, including a negative one
                // from a clock change, clears the dirty flag before toggling. For example, a gap
                // of 150 ms keeps it set, and 500 ms clears it.
                val elapsed = System.currentTimeMillis() - c.dropdownPopupActivatedAt
                if (elapsed !in 0L..300L) {
                    c.dropdownPopupDirty = false
                }
                c.showHideDropdown()
                // After the toggle, the popup is marked dirty and stamped with the current time
                // for the next release.
                c.dropdownPopupDirty = true
                c.dropdownPopupActivatedAt = System.currentTimeMillis()
            }
            false
        }
    }
}

/**
 * Resolves a theme attribute, following references, and returns its data, which for a color
 * attribute is the color value.
 */
private fun ChatActivity.resolveThemeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
