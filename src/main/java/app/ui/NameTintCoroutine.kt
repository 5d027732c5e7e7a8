/*
 * After a three-second delay, sets the name input's background tint to the theme's colorPrimary,
 * resolved through a TypedValue; NameTintCoroutine wraps this so it can be launched as a job.
 */
package app.ui

import android.content.res.ColorStateList
import android.util.TypedValue
import chat.pechpech.R
import chat.pechpech.view.ChangeNameActivity
import kotlinx.coroutines.delay

internal suspend fun nameTintCoroutine(activity: ChangeNameActivity) {
    delay(3000)
    activity.binding.also {
        val tv = TypedValue()
        activity.theme.resolveAttribute(
            R.attr.colorPrimary, tv, true
        )
        // With resolveRefs set to true, tv.data holds the final colour int, which is then wrapped
        // as a single-colour state list.
        it.nameInput.backgroundTintList = ColorStateList.valueOf(tv.data)
    }
}

/** nameTintCoroutine as the job the name error launches. */
class NameTintCoroutine(private val activity: ChangeNameActivity) {
    suspend fun invoke() = nameTintCoroutine(activity)
}
