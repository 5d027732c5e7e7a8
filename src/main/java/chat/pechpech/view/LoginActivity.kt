/*
 * Builds the phone-number login screen: it inflates a layout, looks up each required child view by
 * resource ID and throws if any is absent, then stores them in a DialogVersionBinding that is kept
 * for the activity's lifetime. The country code picker is attached to the phone field, and that
 * field takes its input from the on-screen Keyboard view instead of the system soft input.
 * Previously entered numbers are read from shared preferences and offered as autocomplete
 * suggestions. Taps on the terms text and the next button, suggestion selection and view-model
 * results all go to LoginClickListener or LoginCallback, each with its own integer code.
 */
package chat.pechpech.view

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.bubble.SpinnerItemAdapter
import app.chat.viewmodel.LoginViewModel
import app.layout.DialogVersionBinding
import fonts.FontLoader
import app.util.PrefsHolder
import app.ui.BaseActivity
import app.ui.LoginCallback
import app.ui.LoginClickListener
import app.callbacks.LiveDataFunctionAdapter
import androidx.viewbinding.ViewBindings
import chat.pechpech.R
import chat.pechpech.view.component.Keyboard
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textview.MaterialTextView
import com.hbb20.CountryCodePicker

class LoginActivity : BaseActivity() {
    
    /**
     * viewModels() creates the LoginViewModel lazily on first access and keeps it across
     * configuration changes.
     */
    val viewModel: LoginViewModel by viewModels()
    
    /**
     * Set once in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogVersionBinding

    val viewBinding: DialogVersionBinding get() = binding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val view = layoutInflater.inflate(2131558437, null, false)
        // Builds the exception for a missing child and names it by its resource entry name, so the
        // failing ID is readable in the crash.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val backButton = ViewBindings.findChildViewById(view, 2131361980) as AppCompatImageView?
            ?: throw missingView(2131361980)
        val countryPicker = ViewBindings.findChildViewById(view, 2131362080) as CountryCodePicker?
            ?: throw missingView(2131362080)
        val errorText = ViewBindings.findChildViewById(view, 2131362110) as MaterialTextView?
            ?: throw missingView(2131362110)
        val keyboard = ViewBindings.findChildViewById(view, 2131362356) as Keyboard?
            ?: throw missingView(2131362356)
        val label = ViewBindings.findChildViewById(view, 2131362557) as MaterialTextView?
            ?: throw missingView(2131362557)
        val phoneInput = ViewBindings.findChildViewById(view, 2131362558) as MaterialAutoCompleteTextView?
            ?: throw missingView(2131362558)
        val termsText = ViewBindings.findChildViewById(view, 2131362581) as MaterialTextView?
            ?: throw missingView(2131362581)
        val nextButton = ViewBindings.findChildViewById(view, 2131362740) as FloatingActionButton?
            ?: throw missingView(2131362740)
        // This view is not kept, but looking it up still makes onCreate fail at once if the layout
        // lacks it.
        ViewBindings.findChildViewById(view, 2131362806) as MaterialTextView?
            ?: throw missingView(2131362806)
        
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        binding = DialogVersionBinding().apply {
            this.backButton = backButton
            this.countryPicker = countryPicker
            this.errorText = errorText
            this.keyboard = keyboard
            this.label = label
            this.phoneInput = phoneInput
            this.termsText = termsText
            this.nextButton = nextButton
        }
        setContentView(layout)
        
        binding.backButton.setOnClickListener {
            finish()
        }
        
        binding.countryPicker.apply {
            setTypeFace(FontLoader.load(this@LoginActivity, R.font.satoshi_bold))
            // Registering the phone field lets the picker read and format the number typed there
            // against the selected country.
            registerCarrierNumberEditText(binding.phoneInput)
        }
        
        val termsHead = getString(2131951695)
        // The heading and the body are joined with a newline, so the spans below can start where
        // the heading ends.
        val fullText = termsHead + "\n" + getString(2131952180)
        val spannable = SpannableString(fullText)
        val typedValue = TypedValue()
        
        // With resolveRefs true, typedValue.data holds the final colour value when the attribute
        // resolves to a colour.
        theme.resolveAttribute(R.attr.second_text, typedValue, true)
        
        // Both spans start at termsHead.length. With a 5-character heading they cover index 5
        // onward, which is the newline and the whole body, so the heading stays plain.
        spannable.setSpan(
            ForegroundColorSpan(typedValue.data),
            termsHead.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(),
            termsHead.length,
            spannable.length,
            0
        )
        
        binding.termsText.text = spannable
        binding.termsText.visibility = View.VISIBLE
        
        binding.termsText.setOnClickListener(LoginClickListener(this, 1))
        
        // Stops the system keyboard from opening when the field gains focus, because keystrokes
        // come from the Keyboard view bound below.
        binding.phoneInput.showSoftInputOnFocus = false
        binding.phoneInput.requestFocus()
        
        // creates the view model before the phone history is read
        viewModel
        
        // When nothing is stored, getStringSet returns the empty default, so a first launch shows
        // no suggestions. toList takes a snapshot whose order follows the set's iteration order.
        val phoneHistory = (PrefsHolder.prefs.getStringSet(
            LOGIN_PHONE_HISTORY,
            HashSet()
        ) as Set<String>).toList()
        
        val adapter = SpinnerItemAdapter(this, phoneHistory).apply {
            mode = 0
            onSelect = { value ->
                binding.phoneInput.setText(value)
            }
            onSelected = LoginCallback(this@LoginActivity, 1)
        }
        
        // A threshold of 1 shows suggestions as soon as one character is typed.
        binding.phoneInput.setThreshold(1)
        binding.phoneInput.setAdapter(adapter)
        // The Keyboard view writes its key presses into the phone field.
        binding.keyboard.setEditText(binding.phoneInput)
        
        binding.nextButton.setOnClickListener(LoginClickListener(this, 2))
        
        // The observer is bound to this activity's lifecycle. Results arrive only while it is
        // started, and the observer is dropped on destroy.
        // The number is read from the field when the result arrives, not when the
        // button was pressed.
        viewModel.result.observe(this, LiveDataFunctionAdapter(LoginCallback(this, 0), 4))
    }
    
    companion object {
        /**
         * Shared-preferences key for the set of previously used phone numbers read in onCreate.
         */
        const val LOGIN_PHONE_HISTORY = "loginPhoneHistory"
    }
}
