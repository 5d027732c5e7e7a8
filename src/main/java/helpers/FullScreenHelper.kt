package helpers

import android.app.Activity
import android.view.View

/**
 * The full-screen toggler of the photo and video screens, which import it from here: hides and
 * shows views with the system bars (see fullscreen.FullScreenHelper).
 */
class FullScreenHelper(activity: Activity, views: Array<View>) : fullscreen.FullScreenHelper(activity, views)
