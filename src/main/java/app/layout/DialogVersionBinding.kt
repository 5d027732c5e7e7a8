/*
 * Holds the login screen's views as lateinit properties that stay unset until assigned. Reading
 * one before assignment throws UninitializedPropertyAccessException.
 */
package app.layout

import androidx.appcompat.widget.AppCompatImageView
import chat.pechpech.view.component.Keyboard
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textview.MaterialTextView
import com.hbb20.CountryCodePicker

/**
 * The views of the phone login screen (activity_login), filled in by LoginActivity as it looks
 * them up.
 */
class DialogVersionBinding {
    lateinit var backButton: AppCompatImageView
    lateinit var countryPicker: CountryCodePicker
    lateinit var errorText: MaterialTextView
    lateinit var keyboard: Keyboard
    lateinit var label: MaterialTextView
    lateinit var phoneInput: MaterialAutoCompleteTextView
    lateinit var termsText: MaterialTextView
    lateinit var nextButton: FloatingActionButton

    /**
     * A second name for countryPicker that reads the same property, so it also throws until
     * countryPicker is set.
     */
    val countryCodePicker: CountryCodePicker get() = countryPicker

    /**
     * The same alias rule applies to phoneInput.
     */
    val input: MaterialAutoCompleteTextView get() = phoneInput
}
