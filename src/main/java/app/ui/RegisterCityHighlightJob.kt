package app.ui

import android.content.res.ColorStateList
import android.util.TypedValue
import chat.pechpech.R
import chat.pechpech.view.RegisterCityActivity
import kotlinx.coroutines.delay

/**
 * Espera 3 s y restaura el borde normal del campo de ciudad.
 */
suspend fun highlightCityField(activity: RegisterCityActivity) {
    // After 3000 ms only the field tint is restored. The status text keeps its error colour and
    // stays visible.
    delay(3000L)
    val cityView = activity.binding.cityInput
    val typedValue = TypedValue()
    activity.theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true)
    cityView.backgroundTintList = ColorStateList.valueOf(typedValue.data)
}
