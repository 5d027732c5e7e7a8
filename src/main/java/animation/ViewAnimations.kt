package animation

import android.view.View
import media.MediaUtils

/** Shakes the view, as a field does when its input is refused. */
fun View.animateViewClick() = MediaUtils.animateViewClick(this)
