/*
 * Handles two kinds of values for the city step. Kind 0 takes a Resource whose data is the city
 * list and passes it to the adapter's markChecked. Any other kind takes the City the user picked:
 * it fills the field and the view model's city, sets isPending, shows the ready status in green
 * and hides the keyboard. This is the state RegisterCityClickListener's continue action needs.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.RegisterCityActivity

/**
 * Observador para [RegisterCityActivity]: carga la lista de ciudades en el adaptador o aplica
 * la ciudad seleccionada.
 */
class RegisterCityResultObserver(val activity: RegisterCityActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val loginState = v as Resource<*>
                // A null list is passed to markChecked as null.
                @Suppress("UNCHECKED_CAST") val citiesList = loginState.data as List<City>?
                activity.adapter.markChecked(citiesList)
                return Unit
            }

            else -> {
                val selectedCity = v as City
                val st = RegisterCityActivity.INITIAL_STATE
                activity.isPending = true
                activity.binding.cityInput.tag = selectedCity.name
                activity.binding.cityInput.setText(selectedCity.name)
                // The cursor is placed after the city name's last character, which follows from
                // using the name's length.
                activity.binding.cityInput.setSelection(selectedCity.name.length)
                activity.binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.green_500))
                activity.binding.statusText.setText(R.string.status_ready)
                activity.binding.statusText.visibility = View.VISIBLE
                activity.viewModel.city = selectedCity
                val c = activity.currentFocus
                if (c != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(c.windowToken, 0)
                }
                // Clearing focus after hiding the keyboard leaves no field focused, so a later
                // back click finds no focused view to hide the keyboard from.
                activity.binding.cityInput.clearFocus()
                return Unit
            }
        }
    }
}
