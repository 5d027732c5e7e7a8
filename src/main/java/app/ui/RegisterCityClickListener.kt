/*
 * Handles clicks on the city step of registration by action: 0 is back, 1 clears the chosen city,
 * and any other value tries to continue. Continuing depends on two pieces of state shared with
 * RegisterCityResultObserver: the view model's city and the activity's isPending flag. That
 * observer sets both when a city is picked, and action 1 clears both. With both present, the
 * listener opens RegisterNameActivity; otherwise it flags the field and launches
 * highlightCityField.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.State
import chat.pechpech.view.RegisterCityActivity
import chat.pechpech.view.RegisterNameActivity
import kotlinx.coroutines.launch
import media.MediaUtils

/**
 * Gestiona los clics del [RegisterCityActivity]: botón "atrás" (o cerrar el teclado), limpiar ciudad
 * y navegar a [RegisterNameActivity] cuando hay ciudad seleccionada.
 */
class RegisterCityClickListener(
    val activity: RegisterCityActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // While the keyboard is showing, back only hides it, and only when a view has focus;
            // otherwise the click goes through the back dispatcher, so registered callbacks run.
            0 -> if (activity.imeVisible) {
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            } else {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                activity.isPending = false
                activity.viewModel.city = null
                activity.binding.cityInput.setText("")
            }
            else -> {
                val st = RegisterCityActivity.INITIAL_STATE
                val city = activity.viewModel.city
                // Typed text alone cannot pass this check, because isPending becomes true only
                // when a city is selected from the list.
                if (city != null && activity.isPending) {
                    val stateModel = city.state
                    // A fresh City and State are built from the id and name fields and sent
                    // together with gender and age as extras.
                    val nextCity = City(city.id, city.name, State(stateModel.id, stateModel.name))
                    val gender = activity.viewModel.gender
                    val age = activity.viewModel.age
                    val intent = Intent(activity, RegisterNameActivity::class.java)
                    intent.putExtra("gender", gender)
                    intent.putExtra("age", age)
                    intent.putExtra("city", nextCity)
                    activity.startActivity(intent)
                } else {
                    // Marca el campo de ciudad como erróneo y lo restaura pasados 3 s
                    MediaUtils.markInvalid(activity.binding.cityInput)
                    val errorColor = MediaUtils.resolveThemeColor(activity, 2130969022)
                    activity.binding.cityInput.backgroundTintList = ColorStateList.valueOf(errorColor)
                    activity.binding.statusText.setTextColor(errorColor)
                    activity.binding.statusText.visibility = View.VISIBLE
                    // The coroutine on lifecycleScope restores only the field's tint after 3
                    // seconds; the status text stays visible in the error color, and the reset is
                    // cancelled if the activity is destroyed first.
                    activity.lifecycleScope.launch { highlightCityField(activity) }
                }
            }
        }
    }
}
