/*
 * Lets the user edit a name and a bio in two length-capped autocomplete fields. Each field offers
 * suggestions from a history set kept in PrefsHolder's preferences and has its own clear button.
 * onCreate builds the binding by hand, then wires the text watchers, the back, clear and save
 * listeners, and the subscriptions to the ValueHolderViewModel's result and value LiveData. Each
 * listener and observer class receives this activity plus an integer that picks its case. Window
 * insets pad the root view, and the keyboard is hidden when the activity is destroyed.
 */
package chat.pechpech.view

import app.chat.bubble.SpinnerItemAdapter
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import chat.pechpech.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textview.MaterialTextView
import app.util.LiveDataObserver
import common.PrefsHolder
import layouts.ChangeNameBinding
import app.callbacks.ObserverAdapter
import app.callbacks.ResultObserver
import app.ui.BaseActivity
import app.ui.ChangeNameClickListener
import app.ui.ChangeNameLayoutListener
import app.ui.ChangeNameResultObserver
import app.ui.ChangeNameTextWatcher
import app.chat.viewmodel.ValueHolderViewModel

class ChangeNameActivity : BaseActivity() {
    private val viewModelLazy = viewModels<ValueHolderViewModel>()

    /**
     * Assigned in onCreate before setContentView.
     */
    lateinit var binding: ChangeNameBinding
    companion object { @JvmField val DEFAULT_FLAGS = 0 }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(647)
        val left = systemInsets.left
        val right = systemInsets.right
        val top = systemInsets.top
        // Whether insets of type 8 are visible decides which bottom inset pads the view. A
        // ChangeNameLayoutListener built with that flag is added to the view's tree observer on
        // every call.
        val imeVisible = insets.isVisible(8)

        val listener = ChangeNameLayoutListener(view, this, imeVisible)
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener)

        // When visible, the bottom padding takes the type-8 inset (e.g. 800 px) instead of the
        // system bar bottom (e.g. 48 px). Left, top and right always follow the system insets.
        if (imeVisible) {
            val imeInsets = insets.getInsets(8)
            view.setPadding(left, top, right, imeInsets.bottom)
        } else {
            view.setPadding(left, top, right, systemInsets.bottom)
        }
        // CONSUMED stops the insets from reaching child views, so this padding is the only
        // adjustment made for them.
        return WindowInsetsCompat.CONSUMED
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.change_name_activity, null, false)
        
        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // id.
        val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361980) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361980))
        val bioInput = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, 2131361990) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361990))
        val bioLabel = ViewBindings.findChildViewById<MaterialTextView>(view, 2131361992) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361992))
        val bioClear = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362049) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362049))
        val nameClear = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362052) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362052))
        val nameInput = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, 2131362471) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362471))
        val nameLabel = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362474) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362474))
        val nameCounter = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362476) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362476))
        val nameRadio = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362596) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362596))
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, 2131362599) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362599))
        val bioRadio = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362601) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362601))
        val saveBtn = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362740) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362740))
        val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362806) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362806))

        val layout = view as ConstraintLayout
        // The argument order must match ChangeNameBinding's constructor. Many arguments share a
        // type, so a swap would still compile.
        binding = ChangeNameBinding(layout, backBtn, bioInput, bioLabel, bioClear, nameClear, nameInput, nameLabel, nameCounter, nameRadio, radioGroup, bioRadio, saveBtn, titleText)
        
        setContentView(layout)

        binding.backButton.setOnClickListener(ChangeNameClickListener(this, 0))

        // Name Input logic
        binding.nameInput.requestFocus()
        // LengthFilter caps the name at 25 characters, and pasted text is cut to fit.
        binding.nameInput.setFilters(arrayOf(InputFilter.LengthFilter(25)))
        binding.nameInput.addTextChangedListener(ChangeNameTextWatcher(this, 1))
        
        getViewModel()
        val prefs = PrefsHolder.prefs
        // The stored set defaults to an empty HashSet, so with no saved history there are no
        // suggestions. toList copies the set in its iteration order, which is not sorted.
        val nameHistory = (prefs.getStringSet("nameHistory", HashSet<String>()) as Set<String>).toList()
        val nameAdapter = SpinnerItemAdapter(this, nameHistory)
        nameAdapter.onSelected = ChangeNameResultObserver(this, 2)
        // A threshold of 1 shows matching history after the first typed character.
        binding.nameInput.setThreshold(1)
        binding.nameInput.setAdapter(nameAdapter)
        binding.nameClearButton.setOnClickListener(ChangeNameClickListener(this, 2))

        // Bio Input logic
        binding.bioInput.setFilters(arrayOf(InputFilter.LengthFilter(128)))
        binding.bioInput.addTextChangedListener(ChangeNameTextWatcher(this, 0))
        
        getViewModel()
        val bioHistory = (PrefsHolder.prefs.getStringSet("bioHistory", HashSet<String>()) as Set<String>).toList()
        val bioAdapter = SpinnerItemAdapter(this, bioHistory)
        bioAdapter.onSelected = ChangeNameResultObserver(this, 1)
        binding.bioInput.setThreshold(1)
        binding.bioInput.setAdapter(bioAdapter)
        binding.bioClearButton.setOnClickListener(ChangeNameClickListener(this, 1))

        // Save shares the click listener class with the back and clear buttons, as case 3.
        binding.saveButton.setOnClickListener(ChangeNameClickListener(this, 3))
        
        // Both subscriptions use this activity as lifecycle owner. The result goes to
        // ResultObserver with case 6, and the value passes through ObserverAdapter (5) to
        // ChangeNameResultObserver case 0.
        LiveDataObserver.observe(getViewModel().getResult(), this, ResultObserver(6, this))
        getViewModel().value.observe(this, ObserverAdapter(ChangeNameResultObserver(this, 0), 5))
    }

    public override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the focused view still has a window
        // token. With nothing focused, there is nothing to hide.
        val focused = getCurrentFocus()
        if (focused != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        super.onDestroy()
    }

    /**
     * getViewModel() and the viewModel property return the same lazily created instance.
     */
    fun getViewModel(): ValueHolderViewModel {
        return viewModelLazy.value
    }

    val viewModel: ValueHolderViewModel
        @JvmName("viewModelValue") get() = viewModelLazy.value

    /** The screen's back navigation (the back button goes back through it). */
    fun controller(): OnBackPressedDispatcher = onBackPressedDispatcher
}
