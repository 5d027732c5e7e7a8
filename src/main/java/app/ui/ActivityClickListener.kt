package app.ui

import android.view.View
import android.view.ViewGroup
import app.update.AppUpdateBinding
import chat.pechpech.view.MainActivity

/**
 * Clicks on the main screen's notices, picked by [kind]. 1: the close button of the update banner
 * takes the banner ([target], its binding) off the screen.
 */
class ActivityClickListener(private val activity: MainActivity, val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val banner = (target as AppUpdateBinding).root
        (banner.parent as? ViewGroup ?: activity.binding.root).removeView(banner)
    }
}
