package pager

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import chat.pechpech.R

/**
 * Moves the passcode steps' pager (SetPasscodeActivity's) on by one page (kind 5), once the step
 * that posts it is done.
 */
class ViewPager2Setup(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val pager = (target as Activity).findViewById<ViewPager2>(R.id.view_pager)
        pager.currentItem = pager.currentItem + 1
    }
}
