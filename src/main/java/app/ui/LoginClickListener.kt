/*
 * Handles clicks on the login screen, with the integer action choosing the behaviour: 0 goes back,
 * 1 opens the privacy-deletion page in an external viewer, and any other value submits the phone
 * number. On submit, the country picker checks the number. An invalid number marks the input and
 * shows the error text. A valid one is added to a small phone history in shared preferences, and
 * then the view model's login is called.
 */
package app.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import chat.pechpech.App
import chat.pechpech.view.LoginActivity
import java.util.HashSet
import kotlinx.coroutines.launch
import media.MediaUtils
import app.util.ContextHolder
import app.util.PrefsHolder

class LoginClickListener(
    val activity: LoginActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                val context = App.context
                val del_url = ContextHolder.baseUrl() + "del_privacy.html"

                try {
                    // Any failure to start the viewer, such as no app handling the URI, is caught
                    // and printed, so the click then does nothing visible.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(del_url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                with(activity) {
                    val countryPicker = viewBinding.countryPicker
                    val phoneInput = viewBinding.phoneInput

                    if (!countryPicker.isValidFullNumber()) {
                        MediaUtils.animateViewClick(viewBinding.phoneInput)

                        viewBinding.phoneInput.backgroundTintList = ColorStateList.valueOf(
                            MediaUtils.resolveThemeColor(activity, 2130969022)
                        )

                        viewBinding.errorText.visibility = View.VISIBLE

                        // Runs LoginErrorResetJob in the activity's lifecycleScope, which cancels
                        // it when the activity's lifecycle is destroyed.
                        lifecycleScope.launch(block = LoginErrorResetJob(this@with, null))
                    } else {
                        // Сохраняем номер телефона в историю
                        val phoneNumberRaw = phoneInput.text.toString().replace(Regex("[^\\d]"), "")
                        // The set returned by getStringSet must not be modified, so it is copied
                        // into a new HashSet. A missing key yields an empty set.
                        val phoneHistory = HashSet(
                            PrefsHolder.prefs.getStringSet("loginPhoneHistory", HashSet()) as Set<String>
                        )

                        // Caps the history at five entries by dropping whichever element the set
                        // iterates last before adding. If the new number was already stored, the
                        // add changes nothing and may leave four entries.
                        if (phoneHistory.size >= 5) {
                            phoneHistory.remove(phoneHistory.last())
                        }

                        phoneHistory.add(phoneNumberRaw)

                        PrefsHolder.prefs.edit {
                            putStringSet("loginPhoneHistory", phoneHistory)
                        }

                        // Login uses the picker's full number with its plus sign, not the
                        // digit-only string kept in history. For example, input "(555) 010-2030"
                        // is stored as "5550102030".
                        viewModel.login(
                            viewBinding.countryPicker.fullNumberWithPlus,
                            null
                        )
                    }
                }
            }
        }
    }
}
