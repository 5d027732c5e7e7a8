/*
 * Acts as a function-typed callback bound to one LoginActivity, where the constructor's kind fixes
 * which of two handlers invoke runs. Callers must pass a Resource<LoginResult> for kind 0 and a
 * String otherwise, because the unchecked casts fail on anything else. Both handlers return Unit.
 */
package app.ui

import android.content.Intent
import chat.pechpech.model.entity.LoginResult
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.LoginActivity
import chat.pechpech.view.OtpActivity
import common.PrefsHolder
import app.ui.BaseActivity.Companion.showMessage
import app.ui.BaseActivity.Companion.showLoading
import java.util.HashSet

/**
 * Parameterized callback for LoginActivity.
 * kind 0 handles the send-OTP resource, any other kind removes a phone number from the login history.
 */
internal class LoginCallback(
    private val activity: LoginActivity,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
            val resource = param as Resource<LoginResult>
            when (resource.status) {
                Resource.Status.LOADING -> showLoading(activity)
                Resource.Status.ERROR -> showMessage(activity, resource.msgRes, resource.msg, *resource.args)
                // On success, any open dialog is closed and OtpActivity receives the full number
                // with its plus sign, the remaining time and the new-OTP flag. The last two are
                // null when the resource has no data.
                Resource.Status.SUCCESS -> {
                    val ad = activity.alertDialog
                    if (ad != null) ad.dismiss()
                    val phoneNumber = activity.binding.countryCodePicker.getFullNumberWithPlus()
                    val resendTime = resource.data?.remainingTime
                    val isNewOtp = resource.data?.isNewOtp
                    val intent = Intent(activity, OtpActivity::class.java)
                    intent.putExtra("phoneNumber", phoneNumber)
                    intent.putExtra("resendTime", resendTime)
                    intent.putExtra("isNewOtp", isNewOtp)
                    activity.startActivity(intent)
                }
            }
            return Unit
            }
            else -> {
            val phone = param as String
            val viewModel2 = activity.viewModel
            val sp = PrefsHolder.prefs
            // The stored set is copied before the removal, because SharedPreferences forbids
            // changing the set returned by getStringSet. Removing a number that is absent still
            // writes back the same set.
            val phones = HashSet(sp.getStringSet("loginPhoneHistory", HashSet<String>()) as Set<String>)
            phones.remove(phone)
            val de = PrefsHolder.prefs.edit()
            de.putStringSet("loginPhoneHistory", phones)
            de.apply()
            // Setting the field's own text back fires its text listeners again, and the selection
            // moves the cursor to the end.
            val phone2 = activity.binding.phoneInput.getText()
            activity.binding.phoneInput.setText(phone2)
            activity.binding.phoneInput.setSelection(phone2.length)
            return Unit
            }
        }
    }

}
