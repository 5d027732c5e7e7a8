package app.chat.bubble

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the list and the sheet around a web page from taking its gestures, so the page scrolls
 * and zooms inside them; the touch itself still goes to the page.
 */
class ParentTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                v.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                v.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
