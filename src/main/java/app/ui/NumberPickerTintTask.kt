/*
 * Waits three seconds, then colors the age picker's numbers with the theme's avatarBg color. On
 * API 29 and later it uses NumberPicker.setTextColor; on older versions it recolors each TextView
 * child.
 */
package app.ui

import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import chat.pechpech.R
import chat.pechpech.view.RegisterAgeActivity
import kotlinx.coroutines.delay

/** Applies number picker tint after delay (coroutine). */
internal suspend fun RegisterAgeActivity.applyNumberPickerTint() {
    delay(3000L)
    val typed = TypedValue()
    // Because resolveRefs is true, references are followed, and typed.data holds the final value
    // that is used as the color.
    theme.resolveAttribute(R.attr.avatarBg, typed, true)
    val color = typed.data
    if (Build.VERSION.SDK_INT >= 29) {
        binding.picker.setTextColor(color)
    } else {
        for (i in 0 until binding.picker.childCount) {
            val child = binding.picker.getChildAt(i)
            if (child is TextView) (child as TextView).setTextColor(color)
        }
    }
}
