/*
 * Waits three seconds and then, from inside a coroutine, animates both icons' tint to a colour
 * resolved from the theme, and gives both radio buttons the same colour state list for their text
 * and button tint. Cancelling the calling scope during the delay leaves the views unchanged.
 */
package app.ui

import androidx.core.content.ContextCompat
import chat.pechpech.view.RegisterGenderActivity
import kotlinx.coroutines.delay
import media.MediaUtils

internal suspend fun genderTintCoroutine(activity: RegisterGenderActivity) {
    delay(3000)
    val color = MediaUtils.resolveThemeColor(activity, 2130969041)
    activity.binding.also {
        MediaUtils.animateImageTint(it.iconOne, color)
        MediaUtils.animateImageTint(it.iconTwo, color)
        it.radioOne.setTextColor(ContextCompat.getColorStateList(activity, 2131099699))
        it.radioTwo.setTextColor(ContextCompat.getColorStateList(activity, 2131099699))
        it.radioOne.buttonTintList = ContextCompat.getColorStateList(activity, 2131099699)
        it.radioTwo.buttonTintList = ContextCompat.getColorStateList(activity, 2131099699)
    }
}
