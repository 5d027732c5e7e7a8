package fullscreen

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.callbacks.ActionTask
import app.media.ToggleController

/**
 * Full-screen viewing for a photo screen: hide() fades the given views out and hides the system
 * bars, show() brings both back. toggleAction switches between them, for a tap on the photo.
 */
open class FullScreenHelper(private val activity: Activity, private val views: Array<View>) : ToggleController {
    final override var isShown: Boolean = true
        private set

    @JvmField
    val toggleAction: ActionTask = ActionTask(3, this)

    override fun show() {
        isShown = true
        for (view in views) {
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(200).start()
        }
        controller().show(WindowInsetsCompat.Type.systemBars())
    }

    override fun hide() {
        isShown = false
        for (view in views) {
            view.animate().alpha(0f).setDuration(200).withEndAction { if (!isShown) view.visibility = View.GONE }.start()
        }
        controller().apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun controller() = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
}
