package utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Gives a view's window insets to a screen's handler, which lays them out and returns what is
 * left for the children.
 */
object InsetsHelper {
    @JvmStatic
    fun setListener(view: View, onInsets: (Any?) -> Any?) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> onInsets(insets) as WindowInsetsCompat }
    }
}
