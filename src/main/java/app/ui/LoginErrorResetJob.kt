package app.ui

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import app.layout.DialogVersionBinding
import chat.pechpech.R
import chat.pechpech.view.LoginActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Tras 3 s, limpia el mensaje de error del input y restaura el borde visual.
 */
suspend fun resetLoginError(activity: LoginActivity) {
    // Suspends for 3000 ms without blocking. If the coroutine is cancelled inside that window, the
    // error stays visible.
    delay(3000L)
    val viewBinding: DialogVersionBinding = activity.viewBinding
    val materialAutoCompleteTextView: MaterialAutoCompleteTextView = viewBinding.input
    val typedValue = TypedValue()
    // colorOnBackground is resolved from the current theme, and its colour becomes the input's
    // tint again.
    activity.theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true)
    materialAutoCompleteTextView.backgroundTintList =
        ColorStateList.valueOf(typedValue.data)

    val materialTextView = viewBinding.errorText
    materialTextView.visibility = View.INVISIBLE
}

/**
 * The reset above as the job LoginClickListener launches on the activity's lifecycle scope.
 */
class LoginErrorResetJob(
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetLoginError(activity)
}
