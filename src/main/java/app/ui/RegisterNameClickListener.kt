/*
 * Handles the clicks of the name registration screen, with the constructor's integer choosing the
 * behaviour. Code 0 hides the keyboard or goes back, 1 opens the terms page in a browser, and 2
 * validates the typed name and starts registration; any other code clears the input. Errors and
 * the loading state are posted to the view model's registerResult, and the registration call
 * itself runs in viewModelScope on the view model's dispatcher.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.InvalidName
import app.chat.viewmodel.register
import common.ContextHolder
import chat.pechpech.model.entity.RegisterReqBody
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.RegisterNameActivity
import kotlinx.coroutines.launch

class RegisterNameClickListener(private val activity: RegisterNameActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                // If the keyboard is marked visible but no view has focus, the click does nothing.
                if (activity.imeVisible) {
                    (activity.currentFocus ?: return).also {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            1 -> {
                // The page address is the base URL with the page name appended; a failure to start
                // the viewer is caught and printed, so the click cannot crash the screen.
                val address = ContextHolder.baseUrl() + "del_terms.html"
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(address))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val name = activity.binding.nameInput.text.toString()
                // isPending stores whether the name passed validation, and a valid name is also
                // kept in the input's tag.
                activity.isPending = activity.viewModel.validateName(name)
                if (activity.isPending) activity.binding.nameInput.tag = name
                val viewModel = activity.viewModel
                val valid = activity.isPending
                val result = viewModel.registerResult
                val city = viewModel.city
                // The blank check comes first, so an input of spaces only always gets the first
                // error whatever validateName returned; an invalid name gets the second error;
                // only a valid one moves on to loading.
                if (name.trim().isEmpty()) {
                    result.value = Resource.error(2131952168, null, data = InvalidName())
                } else if (!valid) {
                    result.value = Resource.error(2131951747, null, data = InvalidName())
                } else {
                    result.value = Resource.loading()
                    // When the resolver returns no ANDROID_ID, the literal string "null" is sent
                    // in its place.
                    val androidId = Settings.Secure.getString(
                        ContextHolder.appContext().contentResolver, Settings.Secure.ANDROID_ID
                    ) ?: "null"
                    // The request carries the trimmed name, while validation saw the raw text:
                    // input "  ab " is validated as typed and sent as "ab".
                    val body = RegisterReqBody(
                        name.trim(), viewModel.gender, viewModel.age, city.id, city.name,
                        city.state.id, city.state.name, androidId, Build.VERSION.RELEASE,
                        Build.VERSION.SDK_INT, Build.DEVICE, Build.MODEL, Build.PRODUCT, "bazaar"
                    )
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        viewModel.register(body)
                    }
                }
            }
            else -> {
                // The pending flag is cleared along with the text, so no earlier validation result
                // carries over.
                activity.isPending = false
                activity.binding.nameInput.setText("")
            }
        }
    }
}
