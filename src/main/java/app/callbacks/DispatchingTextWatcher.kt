/*
 * Routes each text-change event from one TextWatcher to a per-screen handler picked by the integer
 * selector, casting target to the screen type that branch expects. Almost all of the work happens
 * in onTextChanged, which updates the screen's views, submits complete codes, or launches
 * coroutines in the screen's view model or lifecycle scope. afterTextChanged only casts target for
 * branch 3. selector and target must agree, or the cast throws ClassCastException. The handlers
 * read and write fields of target directly, and the file-level suppression is what lets branch 4
 * reference SearchView members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.AuthResultHandler
import app.chat.viewmodel.CitySearchLoader
import app.chat.viewmodel.PercentSymbolViewModel
import app.country.CountrySearchHolder
import app.ui.NameDebounceCoroutine
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.OtpActivity
import chat.pechpech.view.RegisterCityActivity
import chat.pechpech.view.RegisterNameActivity
import com.hbb20.CountryCodePicker
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Text watcher shared by several screens. [selector] picks the behaviour, [target] is the owner it acts on:
 *   - 0      PasscodeFragment      — checks the 4-char code, submits it or shows the error and vibrates
 *   - 1      PinFragment           — enables and clicks submit on 4 chars
 *   - 2      CountrySearchHolder   — filters the country list, toggles empty view and clear button
 *   - 3      CountryCodePicker     — only type-checked after text changes
 *   - 4      SearchView            — keeps query state, buttons and query listener in sync
 *   - 5      OtpActivity           — starts verification of a 5-char code
 *   - 6      RegisterCityActivity  — city status text/icon and city search
 *   - other  RegisterNameActivity  — name length counter, status text/icon and restart of the name job
 */
class DispatchingTextWatcher(val selector: Int, val target: Any) : TextWatcher {

    /**
     * Runs after the editable has changed. Branches 0 to 2 call empty handlers and branch 3 only
     * casts, so a wrong target type for selector 3 throws here.
     */
    override fun afterTextChanged(s: Editable?) {
        when (selector) {
            0 -> onEditStepA(s)
            1 -> onEditStepB(s)
            2 -> onEditStepC(s)
            3 -> {
                target as CountryCodePicker
            }

            else -> {}
        }
    }

    /** branch 0: PasscodeFragment — empty */
    private fun onEditStepA(s: Editable?) {}

    /** branch 1: PinFragment — empty */
    private fun onEditStepB(s: Editable?) {}

    /** branch 2: CountrySearchHolder — empty */
    private fun onEditStepC(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Called on every change, before afterTextChanged, with s holding the full new text. start,
     * before and count are passed through, but none of the handlers reads them.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (selector) {
            0 -> {
                onTextStepJ(start, before, count, s)
            }

            1 -> {
                onTextStepK(start, before, count, s)
            }

            2 -> {
                onTextStepL(start, before, count, s)
            }

            3 -> {}

            4 -> {
                onTextStepM(start, before, count, s)
            }

            5 -> {
                onTextStepN(start, before, count, s)
            }

            6 -> {
                onTextStepO(start, before, count, s)
            }

            else -> {
                // Any selector outside 0 to 6, including a negative one, lands here and treats
                // target as RegisterNameActivity.
                onTextStepP(start, before, count, s)
            }
        }
    }

    private fun onTextStepH(start: Int, before: Int, count: Int, s: CharSequence?) {}

    private fun onTextStepI(start: Int, before: Int, count: Int, s: CharSequence?) {}

    /** branch 0: PasscodeFragment — compares 4-char input with the expected code; submits it or shows the error and vibrates. */
    private fun onTextStepJ(start: Int, before: Int, count: Int, s: CharSequence?) {

        target as PasscodeFragment
        // Exactly four characters triggers the check. With five characters the else branch runs,
        // its length-under-four test is false, and nothing changes.
        if (s != null && s.length == 4) {

            val errorMessage=(target.viewModel.value as PercentSymbolViewModel).symbols
            // The comparison reads pinView's current text rather than s. contentEquals needs the
            // same length and the same chars in order, so "1234" matches only ['1','2','3','4'].
            val chars=target.binding.pinView.text.toString().toCharArray()
            if (chars.contentEquals(errorMessage)) {
                target.binding.errorText.visibility = View.GONE
                target.binding.submitButton.isEnabled = true
                // callOnClick runs the submit button's click listener directly, so a matching code
                // is submitted without a tap.
                target.binding.submitButton.callOnClick()
            } else {
                target.binding.errorText.visibility = View.VISIBLE
                val context = target.requireContext()
                // On API 31 (S) and later the default vibrator comes from VibratorManager; older
                // releases use the deprecated VIBRATOR_SERVICE lookup.
                val vibrator =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }
                // VibrationEffect needs API 26 (O). The one-shot lasts 100 ms at default
                // amplitude, and the older call also takes the duration in milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        android.os.VibrationEffect.createOneShot(
                            100,
                            android.os.VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(100)
                }
            }
        } else {
            // Shorter input hides the error and disables submit, so a partial code cannot be sent.
            if (s!!.length < 4) {
                target.binding.errorText.visibility = View.GONE
                target.binding.submitButton.isEnabled = false
            }
        }
    }

    /** branch 1: PinFragment — enables and clicks submit on 4 chars, disables it below. */
    private fun onTextStepK(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as PinFragment
        // Follows the same four-character rule as branch 0, but enables and clicks submit without
        // comparing the code to anything.
        if (s != null && s.length == 4) {
            target.binding.submitButton.isEnabled = true
            target.binding.submitButton.callOnClick()
        } else {
            if (s!!.length < 4) {
                target.binding.submitButton.isEnabled = false
            }
        }
    }

    /** branch 2: CountrySearchHolder — main filter pipeline + empty toggle + clear button. */
    private fun onTextStepL(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as CountrySearchHolder
        val searchString = s!!.toString()
        target.emptyView.visibility = View.GONE
        // a leading '+' is ignored so that dial codes match
        val term = searchString.lowercase(Locale.getDefault()).let { lower ->
            if (lower.isNotEmpty() && lower[0] == '+') lower.substring(1) else lower
        }
        // For example, "+44" is lowercased and stripped to "44" before filtering. The empty view
        // was reset to GONE above, so it shows only when this term yields no results, and
        // refreshList then redraws from the new results.
        target.results = target.filter(term)
        if (target.results.size == 0) target.emptyView.visibility = View.VISIBLE
        target.refreshList()
        // The clear button follows the trimmed raw text, so whitespace-only input hides it even
        // though the filter still ran with the spaces.
        if (s.toString().trim() == "") target.clearButton.visibility = View.GONE
        else target.clearButton.visibility = View.VISIBLE
    }

    /** branch 5: OtpActivity — on a 5-char code posts the loading state and starts verification. */
    private fun onTextStepN(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as OtpActivity
        // Only a five-character code starts verification; any other length leaves everything
        // unchanged.
        if (s != null && s.length == 5) {
            val viewModel = target.viewModel
            val code = s.toString()
            // Loading is set synchronously before the coroutine is launched, so observers see it
            // before anything the coroutine posts.
            viewModel.verificationResult.setValue(Resource.loading())
            // AuthResultHandler is the coroutine body and runs on the view model's dispatcher
            // inside viewModelScope, which cancels it when the view model is cleared.
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = AuthResultHandler(viewModel, code, null))
        }
    }

    /** branch 6: RegisterCityActivity — drives city list via tag-equality + isPending. */
    private fun onTextStepO(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as RegisterCityActivity
        // Empty text shows one status string and theme color with the icon hidden. Non-empty text
        // shows a different string and color with the icon visible. Each color is resolved from a
        // theme attribute into a TypedValue and read from its data field.
        if (s != null && s.length == 0) {
            target.binding.errorText.setTextColor(target.run {
                TypedValue().also {
                    theme.resolveAttribute(
                        2130969022,
                        it,
                        true
                    )
                }.data
            })
            target.binding.errorText.setText(2131952169)
            target.binding.errorText.visibility = View.VISIBLE
            target.binding.iconView.visibility = View.INVISIBLE
        } else {
            val color = target.run {
                TypedValue().also {
                    theme.resolveAttribute(
                        2130969041,
                        it,
                        true
                    )
                }.data
            }
            target.binding.errorText.setTextColor(color)
            target.binding.errorText.setText(2131951746)
            target.binding.errorText.visibility = View.VISIBLE
            target.binding.iconView.visibility = View.VISIBLE
        }
        // While isPending is set, text that no longer equals the input field's tag clears the flag
        // and the chosen city, and no search starts on that change. When not pending, every
        // change, including to empty text, launches CitySearchLoader with the current text.
        if (target.isPending) {
            if (target.binding.inputField.tag?.toString() != s.toString()) {
                target.isPending = false
                target.viewModel.city = null
            }
        } else {
            val viewModel = target.viewModel
            val query = s.toString()
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = CitySearchLoader(query, viewModel, null))
        }
    }

    /** default branch: RegisterNameActivity — length display + status text/icon, then restarts the name job. */
    private fun onTextStepP(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as RegisterNameActivity
        // The counter string is formatted with the current length and the limit 25, so seven
        // characters give the arguments 7 and 25.
        target.binding.counterText.text = target.getString(2131951787, s?.length, 25)
        // There are three cases. Empty text clears the counter and shows a status with the icon
        // hidden. One to 24 characters gives counter and status the same color and shows the icon.
        // 25 or more only recolors the counter and shows the icon, leaving the status text as it
        // was.
        if (s != null && s.length == 0) {
            target.binding.counterText.text = ""
            target.binding.statusText.setTextColor(target.run {
                TypedValue().also {
                    theme.resolveAttribute(
                        2130969022,
                        it,
                        true
                    )
                }.data
            })
            target.binding.statusText.setText(2131952168)
            target.binding.statusText.visibility = View.VISIBLE
            target.binding.iconView.visibility = View.INVISIBLE
        } else if (s!!.length < 25) {
            val color =
                target.run { TypedValue().also { theme.resolveAttribute(2130969041, it, true) }.data }
            target.binding.counterText.setTextColor(color)
            target.binding.statusText.setTextColor(color)
            target.binding.statusText.setText(2131951747)
            target.binding.statusText.visibility = View.VISIBLE
            target.binding.iconView.visibility = View.VISIBLE
        } else {
            target.binding.counterText.setTextColor(target.run {
                TypedValue().also {
                    theme.resolveAttribute(
                        2130969022,
                        it,
                        true
                    )
                }.data
            })
            target.binding.iconView.visibility = View.VISIBLE
        }
        // Cancelling the previous job before launching the next keeps one NameDebounceCoroutine
        // running, restarted on each change. lifecycleScope also cancels it when the activity is
        // destroyed.
        target.helper?.cancel(null)
        target.helper = target.lifecycleScope.launch(block = NameDebounceCoroutine(target, s, null))

    }

    private fun onEditStepD(s: Editable?) {}

    private fun onEditStepE(s: Editable?) {}

    private fun onEditStepF(s: Editable?) {}

    private fun onEditStepG(s: Editable?) {}

    /** branch 4: SearchView — stores the query, updates its buttons and notifies the query listener on change. */
    private fun onTextStepM(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as SearchView
        // The query is read from the search text view rather than from s, and stored as mUserQuery
        // before the buttons are updated.
        val text = target.mSearchSrcTextView.text
        target.mUserQuery = text
        val empty = TextUtils.isEmpty(text)
        target.updateSubmitButton(!empty)
        var visibility = View.GONE
        // The voice button becomes visible only when voice is enabled, the view is expanded and
        // the query is empty, and in that case the go button is hidden. Otherwise the voice button
        // stays GONE.
        if (target.mVoiceButtonEnabled && !target.isIconified && empty) {
            target.mGoButton.visibility = View.GONE
            visibility = View.VISIBLE
        }
        target.mVoiceButton.visibility = visibility
        target.updateCloseButton()
        target.updateSubmitArea()
        // The listener fires only when the text differs from mOldQueryText, so setting the same
        // text again does not notify it.
        if (target.mOnQueryChangeListener != null && !TextUtils.equals(s, target.mOldQueryText)) {
            target.mOnQueryChangeListener!!.onQueryTextChange(s!!.toString())
        }
        // mOldQueryText is updated on every call, after the comparison, so the next change is
        // compared against this text.
        target.mOldQueryText = s!!.toString()
    }
}
