/*
 * Runs a profile-editing screen. It builds its view binding by hand from an inflated layout, fills
 * the name, city, age and bio fields from the view model's profile resource, and switches between
 * a full form and a one-field editing layout as the keyboard comes and goes. A global-layout
 * listener, added from the window insets, decides when the keyboard is up and calls
 * applyFocusLayout(true) or resetFocus. The focused field then picks the panel that appears: a
 * place suggestion list for the name, a number picker for the age, a city list for the city, or a
 * word counter for the bio. The activity's flags (suppressFocus, updatingText, hasChanges,
 * originalName, originalValue) are shared by the text watcher, the back callback and the confirm
 * handling, so the order in which they are set matters. Every exit goes through finish, which
 * returns the current owner user as the result.
 */
package chat.pechpech.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.NumberPicker
import android.widget.ScrollView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.chat.bubble.BaseChatAdapter
import app.chat.bubble.BaseItemAdapter
import app.chat.bubble.PlaceListAdapter
import animation.animateViewClick
import databinding.EditProfileBinding
import app.callbacks.MediaSelectionCallback
import app.util.LiveDataObserver
import kotlinx.coroutines.Job
import app.ui.BaseActivity
import app.ui.NumberRangeFilter
import androidx.lifecycle.SavedStateViewModelFactory
import app.chat.viewmodel.EditProfileViewModel
import app.ui.EditProfileAction
import app.ui.EditProfileClickListener
import app.ui.EditProfileObserver
import app.picker.ImagePicker
import android.app.Dialog
import chat.pechpech.model.entity.OwnerUser
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Resource

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import java.util.Timer
import java.util.TimerTask

/**
 * Hosts the screen and also receives media picks through MediaSelectionCallback. The first picked
 * item's uri is uploaded as the avatar, and the upload result is reported through uploadObserver.
 */
class EditProfileActivity : BaseActivity(), MediaSelectionCallback {

    /**
     * Assigned once in onCreate before setContentView. Every handler below reads it, so nothing
     * may touch the views before onCreate has run.
     */
    lateinit var binding: EditProfileBinding
    /**
     * Holds whichever suggestion adapter applyFocusLayout built last: BaseChatAdapter for the name
     * field or PlaceListAdapter for the city field. The places observer submits into it, so
     * results that arrive while it is still null are not shown.
     */
    var adapter: BaseItemAdapter? = null
    /**
     * Refreshed on every insets dispatch; it chooses which bottom inset becomes the root's bottom
     * padding.
     */
    var imeVisible = false
    /**
     * Set by updateUI; while true, the full form restores the edited-name suffix on the name
     * layout.
     */
    var showSuffix = false
    /**
     * Written by the text watcher. In name-changing mode, back asks before discarding when this is
     * true.
     */
    @JvmField
    var hasChanges = false
    @JvmField
    var isLoading = false
    /**
     * Lazily created through viewModels. Its profile, profileState, places and names live data all
     * drive the UI that onCreate wires up.
     */
    val viewModel: EditProfileViewModel by viewModels {
        SavedStateViewModelFactory()
    }
    /**
     * True while the keyboard-driven one-field layout is shown, as set by LayoutAdjuster. Back
     * then only clears focus and does not leave the screen.
     */
    var suppressFocus = false
    @JvmField
    var city: City? = null
    @JvmField
    var originalValue = ""
    /**
     * Seeds the place search and the name-field text in the one-field layout, and is the baseline
     * the discard check compares against. It is set by updateUI, by a tapped name suggestion, and
     * is read back when name_text is clicked.
     */
    var originalName = ""
    @JvmField
    var mediaPicker: Job? = null
    /**
     * Gate for the text watcher, which acts only while this is true. It is cleared around
     * programmatic setText calls so those writes are not taken as user edits.
     */
    var updatingText = false

    companion object {
        /**
         * Starting state of each LayoutAdjuster. Because it is 0, the first hidden-keyboard pass
         * does not call resetFocus.
         */
        @JvmField
        val defaultMode = 0
    }

    /**
     * Registered as a property initializer because registerForActivityResult has to run before the
     * activity reaches STARTED. On a successful upload, the loaded user's avatars are replaced
     * with the returned data.
     */
    val imagePickerLauncher = registerForActivityResult(StartActivityForResult()) {
        val profile = (viewModel.profile.value as? Resource.Success)?.data
        // If no profile has loaded yet, the picked result is dropped without an upload.
        val user = profile?.user ?: return@registerForActivityResult
        if (it != null) {
            viewModel.uploadAvatar(it).observe(this) { resource ->
                if (resource is Resource.Success) {
                    // Goes through the profilePics setter, so a null result becomes an empty
                    // avatar list.
                    user.profilePics = resource.data
                }
            }
        }
    }

    /**
     * Binds the views, applies name-changing mode (title changed, edit button and avatar hidden),
     * wires click and text listeners and the back callback, then observes the view model. Field
     * filling waits until a profile Success arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558434, null, false)
        // Id of the view that was looked up last, reported when a required view is missing
        var missingId = 2131361954
        // Each required lookup updates missingId first, so when a view is absent the run block
        // returns null and the elvis below throws with that view's resource name.
        val boundViews = run {
            val ageText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131361954)
                ?: return@run null
            missingId = 2131361955
            val ageLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131361955)
                ?: return@run null
            missingId = 2131361978
            val avatar = ViewBindings.findChildViewById<SimpleDraweeView>(view, 2131361978)
                ?: return@run null
            missingId = 2131361980
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361980)
                ?: return@run null
            // The barrier is optional and not kept in the binding
            ViewBindings.findChildViewById<Barrier>(view, 2131361982)
            missingId = 2131361990
            val bioText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131361990)
                ?: return@run null
            missingId = 2131361991
            val bioLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131361991)
                ?: return@run null
            missingId = 2131362046
            val cityText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362046)
                ?: return@run null
            missingId = 2131362048
            val cityLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362048)
                ?: return@run null
            missingId = 2131362280
            val genderText =
                ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, 2131362280)
                    ?: return@run null
            missingId = 2131362282
            val genderLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362282)
                ?: return@run null
            missingId = 2131362471
            val nameText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362471)
                ?: return@run null
            missingId = 2131362475
            val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362475)
                ?: return@run null
            missingId = 2131362520
            val agePicker = ViewBindings.findChildViewById<NumberPicker>(view, 2131362520)
                ?: return@run null
            missingId = 2131362616
            val suggestionList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362616)
                ?: return@run null
            missingId = 2131362668
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, 2131362668)
                ?: return@run null
            missingId = 2131362691
            val editButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362691)
                ?: return@run null
            missingId = 2131362740
            val confirmButton =
                ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362740)
                    ?: return@run null
            missingId = 2131362806
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362806)
                ?: return@run null
            // The arguments must follow the binding constructor's order. The root is cast to
            // ConstraintLayout, so a layout with any other root type throws ClassCastException
            // here.
            EditProfileBinding(
                view as ConstraintLayout,
                ageText, ageLayout, avatar, backButton, bioText,
                bioLayout, cityText, cityLayout, genderText, genderLayout,
                nameText, nameLayout, agePicker, suggestionList, scrollView,
                editButton, confirmButton, titleText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = boundViews
        setContentView(binding.root)
        if (viewModel.isChangingName) {
            binding.titleText.setText(R.string.change_user_name)
        }
        binding.backButton.setOnClickListener(EditProfileClickListener(this, 3))
        // The callback is enabled from the start, so system back always goes through
        // BackPressedCallback rather than the default finish.
        onBackPressedDispatcher.addCallback(BackPressedCallback(this))
        if (viewModel.isChangingName) {
            binding.editButton.isGone = true
        } else {
            binding.editButton.setOnClickListener(EditProfileClickListener(this, 0))
        }
        if (viewModel.isChangingName) {
            binding.avatar.isGone = true
        } else {
            binding.avatar.setOnClickListener(EditProfileClickListener(this, 4))
        }
        // Looked up inside nameLayout and null-safe, so a layout without name_text simply gets no
        // click listener.
        binding.nameLayout.findViewById<View>(R.id.name_text)
            ?.setOnClickListener(EditProfileClickListener(this, 2))
        binding.nameText.addTextChangedListener(app.ui.EditProfileTextWatcher(this, 2))
        binding.cityText.addTextChangedListener(app.ui.EditProfileTextWatcher(this, 1))
        binding.ageText.addTextChangedListener(app.ui.EditProfileTextWatcher(this, 0))
        binding.confirmButton.setOnClickListener(EditProfileClickListener(this, 1))
        // The profile fills the fields; places and names fill the suggestion list.
        LiveDataObserver.observe(viewModel.profile, this, EditProfileObserver(this, 4))
        LiveDataObserver.observe(viewModel.places, this, EditProfileObserver(this, 0))
        LiveDataObserver.observe(viewModel.names, this, EditProfileObserver(this, 5))
        // Refills every field on each profile Success, including later reloads. This overwrites
        // whatever the user had typed.
        viewModel.profile.observe(this) {
            when (it) {
                is Resource.Success -> updateUI()
                else -> {}
            }
        }
        viewModel.profileState.observe(this) {
            when (it) {
                is Resource.Error -> {
                    // LiveData hands its latest value to each new observer, for example after
                    // recreation. Marking the error handled keeps the dialog from showing twice.
                    if (!it.handled) {
                        it.handled = true
                        onCreateDialog(it.message)?.show()
                    }
                    // An error and a success both return the screen to the full form.
                    resetFocus()
                }

                is Resource.Success -> {
                    resetFocus()
                }

                is Resource.Loading -> {}
            }
        }
        viewModel.places.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // Submits into whichever adapter is current, which may be the name list or the
                    // city list depending on the last focused field.
                    adapter?.submitList(it.data)
                }

                else -> {}
            }
        }
    }

    /**
     * Dispatches on view id. The back_button branch repeats BackPressedCallback's decisions
     * without the applyFocusLayout(false) call.
     */
    private fun onClick(view: View?) {
        when (view?.id) {
            R.id.name_text -> {
                // Restores originalName and puts the cursor after its last character.
                binding.nameText.setText(originalName)
                binding.nameText.setSelection(originalName.length)
            }

            R.id.back_button -> {
                if (suppressFocus) {
                    binding.nameText.clearFocus()
                    binding.cityText.clearFocus()
                    binding.ageText.clearFocus()
                    binding.bioText.clearFocus()
                } else {
                    if (viewModel.isChangingName) {
                        // Only name-changing mode asks before leaving. For example, originalName
                        // "Ann" with text "Anna" shows the discard dialog, while "Ann" with
                        // hasChanges false finishes at once.
                        if (hasChanges || binding.nameText.text.toString() != originalName) {
                            onCreateDiscardDialog()?.show()
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
            }

            R.id.edit_button -> {
                // Returns to the full form first. applyFocusLayout(false) writes originalValue
                // into the name field, so the setSelection below falls within the text.
                suppressFocus = false
                applyFocusLayout(false)
                binding.nameText.isFocusable = true
                binding.nameText.isFocusableInTouchMode = true
                binding.nameLayout.isEndIconVisible = false
                binding.nameText.requestFocus()
                binding.nameText.setSelection(originalValue.length)
            }

            R.id.avatar -> {
                ImagePicker.pickImage(this, false, false, null, 240)
            }

            R.id.confirm_button -> {
                val profile = (viewModel.profile.value as? Resource.Success)?.data
                // Confirm does nothing until a profile has loaded. After that it acts only on the
                // field that has focus.
                val user = profile?.user ?: return
                if (binding.nameText.hasFocus()) {
                    val input = binding.nameText.text?.toString()
                    // An empty name shows an error and is not sent. In both cases focus then moves
                    // to the city field.
                    if (input.isNullOrEmpty()) {
                        showError(binding.nameLayout, R.string.enter_your_name)
                    } else {
                        viewModel.updateName(input)
                    }
                    binding.cityText.requestFocus()
                } else if (binding.cityText.hasFocus()) {
                    if (binding.cityText.text.isNullOrEmpty()) {
                        showError(binding.cityLayout, R.string.enter_your_city)
                    } else {
                        // The city is sent with the rest of the profile by a confirm with no
                        // field focused (EditProfileClickListener's save).
                        binding.cityText.clearFocus()
                    }
                } else if (binding.bioText.hasFocus()){
                    // Words are counted by splitting on single spaces: "a b c" gives 3, and "a  b"
                    // gives 3 as well because the double space yields an empty token. Ten or more
                    // tokens let the bio field lose focus.
                    if (binding.bioText.text.toString().split(" ").count() >= 10){
                        binding.bioText.clearFocus()
                    }

                }
                binding.root.clearFocus()
            }
        }
    }

    /**
     * Restores the full form and makes the name field focusable again with its end icon hidden.
     * Both profileState results and LayoutAdjuster call it when the keyboard goes away.
     */
    fun resetFocus() {
        suppressFocus = false
        applyFocusLayout(false)
        binding.nameText.isFocusable = true
        binding.nameText.isFocusableInTouchMode = true
        binding.nameLayout.isEndIconVisible = false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Left, top and right padding come from the combined inset mask 647. The bottom padding
        // comes from the type-8 insets while that type is visible.
        val rawInsetsPadding = insets.getInsets(647)
        val left = rawInsetsPadding.left
        val right = rawInsetsPadding.right
        val top = rawInsetsPadding.top
        imeVisible = insets.isVisible(8)
        // Each dispatch adds one more LayoutAdjuster to the tree observer, each with its own state
        // starting at defaultMode.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutAdjuster(view, activity = this)
        )
        if (imeVisible) {
            view.setPadding(left, top, right, insets.getInsets(8).bottom)
        } else {
            view.setPadding(left, top, right, rawInsetsPadding.bottom)
        }
        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onMediaListSelected(mediaList: List<MediaGallery>) {
        // Only the first item is uploaded; an empty list throws IndexOutOfBoundsException here.
        LiveDataObserver.observe(viewModel.uploadAvatar(mediaList[0].uri), this, ::uploadObserver)
    }

    override fun onMediaSelected(media: MediaGallery) {

    }

    private fun uploadObserver(resource: Resource<String?>) {
        // Each upload result is acted on once: a success only marks it handled, and an error also
        // shows its message.
        if (resource.handled) return
        when (resource) {
            is Resource.Success -> {
                resource.handled = true
            }

            is Resource.Error -> {
                resource.handled = true
                onCreateDialog(resource.message)?.show()
            }

            is Resource.Loading -> {}
        }
    }

    /**
     * Runs on each profile Success. It writes the loaded user into the fields and captures the
     * baselines that the discard and restore logic use later.
     */
    private fun updateUI() {
        val resource = viewModel.profile.value as? Resource.Success
        resource?.data?.let {
            // fullName maps to name and userName maps to baseName, so an empty name falls back to
            // baseName.
            if (it.user?.fullName.isNullOrEmpty()) {
                binding.nameText.setText(it.user.userName)
            } else {
                binding.nameText.setText(it.user.fullName)
            }
            // Read after setText, so it holds exactly what the field now shows.
            originalValue = binding.nameText.text.toString()
            binding.cityText.setText(it.user.cityName)
            binding.ageText.setText(it.user.birthYear.toString())
            binding.bioText.setText(it.user.bio.toString())
            // originalName is updated only when cityId is nonzero. For example, baseName "" with
            // name "Ann" gives "Ann".
            if (it.user.cityId != 0) {
                originalName = it.user.baseName.ifEmpty { it.user.name }
            }
            updatingText = false
            // showSuffix is set only when this comparison holds. applyFocusLayout(false) reads it
            // to restore the suffix.
            if (it.user.fullName == null) {
                showSuffix = true
                binding.nameLayout.suffixText = getString(R.string.user_name_edited)
            }
        }
    }

    override fun onToggled(enabled: Boolean) {}

    /**
     * Every exit, including the discard dialog and back, ends here. The result is always RESULT_OK
     * with the loaded user under "ownerUser", or a null extra if no profile has loaded.
     */
    override fun finish() {
        val intent = Intent()
        val resource = viewModel.profile.value
        intent.putExtra("ownerUser", resource?.data?.user)
        setResult(RESULT_OK, intent)
        super.finish()
    }
    override fun onClosed() {

    }

    /** Closes the screen as system back does: a new identity with changes asks first. */
    val navigator = Navigator()

    inner class Navigator {
        fun close() = onBackPressedDispatcher.onBackPressed()
    }

    /** A failed request: onError shows it. */
    fun handleError(msgRes: Int, onError: () -> Any?) = showError(msgRes, onError)

    /** A dialog with a message from the server, or none without one. */
    fun onCreateDialog(message: String?): Dialog? = message?.let {
        MaterialAlertDialogBuilder(this).setMessage(it).setPositiveButton(R.string.ok, null).create()
    }

    /** Asks whether to leave the screen without saving. */
    fun onCreateDiscardDialog(): Dialog? = MaterialAlertDialogBuilder(this)
        .setTitle(R.string.edit_profile_discard_title)
        .setPositiveButton(R.string.edit_profile_discard) { _, _ -> finish() }
        .setNegativeButton(R.string.cancel, null)
        .create()

    /**
     * The layout is animated before the error text is set. The error stays until the full form
     * clears it in applyFocusLayout(false).
     */
    fun showError(layout: TextInputLayout, errorMessage: Int) {
        layout.animateViewClick()
        layout.error = getString(errorMessage)
    }

    /**
     * With isKeyboard true, the form collapses to the focused field and its helper panel; with
     * false, the full form is restored. halfPadding starts at 64 dp in pixels. At density 2 that
     * is 128: in landscape with the keyboard, basePadding becomes 256 and halfPadding 32, and in
     * portrait both are 128.
     */
    fun applyFocusLayout(isKeyboard: Boolean) {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        var halfPadding = (resources.displayMetrics.density * 64).toInt()
        if (isKeyboard) {
            val basePadding = if (isLandscape) halfPadding * 2 else halfPadding
            if (isLandscape) {
                halfPadding /= 4
            }
            // The larger check icon marks the one-field mode. The full form switches back to the
            // small white icon.
            binding.confirmButton.setImageResource(R.drawable.ic_check_96dp)
            binding.avatar.isGone = true
            binding.editButton.isGone = true
            binding.genderLayout.isGone = true
            binding.titleText.isGone = true
            if (binding.nameText.hasFocus()) {
                // A name suggestion click stores the city and writes its province into the name
                // field, but only once a profile has loaded.
                adapter = BaseChatAdapter(
                    this,
                    binding.suggestionList,
                    suggestionClick = {
                        city = it
                        val current = (viewModel.profile.value as? Resource.Success)?.data
                        if (current != null) {
                            binding.nameText.setText(city?.country)
                            binding.nameText.setSelection(city?.country?.length ?: 0)
                        }
                    }
                )
                (adapter as? BaseChatAdapter)?.listener = {
                    city = it.place?.city
                    originalName = city?.city ?: ""
                    binding.nameText.setText(it.place?.fullText)
                    binding.nameText.setSelection(it.place?.fullText?.length ?: 0)
                }
                binding.suggestionList.layoutManager = LinearLayoutManager(this)
                binding.suggestionList.adapter = adapter
                // The first search uses originalName; later searches come from the debounced name
                // watcher.
                viewModel.searchPlaces(originalName)
                applyNameLayout(basePadding = basePadding, halfPadding = halfPadding)
            } else if (binding.ageText.hasFocus()) {
                // displayedValues must have exactly maxValue - minValue + 1 entries, 100 here, or
                // NumberPicker throws. The picker starts at 10 each time the age field takes
                // focus.
                binding.agePicker.maxValue = 100
                binding.agePicker.minValue = 1
                val ageAsString = getString(R.string.age_format)
                binding.agePicker.displayedValues = (1..100).map {
                    String.format(ageAsString, it)
                }.toTypedArray()
                binding.agePicker.value = 10
                // Turning the picker writes the plain number, not the formatted label, into the
                // age field.
                binding.agePicker.setOnValueChangedListener { _, _, newVal ->
                    binding.ageText.setText(newVal.toString())
                }
                binding.ageText.filters = arrayOf(NumberRangeFilter(1))
                binding.cityLayout.isGone = true
                binding.bioLayout.isGone = true
                binding.nameLayout.isGone = true
                binding.suggestionList.isGone = true
                (binding.ageLayout.layoutParams as MarginLayoutParams).apply {
                    marginEnd = halfPadding
                    marginStart = basePadding
                    binding.ageLayout.layoutParams = this
                }
                // In portrait, the scroll view's bottom is tied to the picker's top so the picker
                // sits below the form. Reassigning layoutParams requests a new layout.
                if (!isLandscape) {
                    (binding.scrollView.layoutParams as ConstraintLayout.LayoutParams).bottomToTop =
                        binding.agePicker.id
                    binding.scrollView.layoutParams = binding.scrollView.layoutParams
                }
                binding.ageLayout.isVisible = true
                binding.agePicker.isVisible = true
                // Setting the field's own text runs the text watchers again. The cursor is then
                // moved to the end.
                binding.ageText.setText(binding.ageText.text)
                binding.ageText.setSelection(binding.ageText.length())
            } else if(binding.cityText.hasFocus()) {
                // Requests the place list. Its Success reaches the PlaceListAdapter built just
                // below through the places observer.
                viewModel.loadPlaces()
                adapter = PlaceListAdapter(this,
                    suggestionClick = {
                        city = it
                        val current = (viewModel.profile.value as? Resource.Success)?.data
                        if (current != null) {
                            binding.cityText.setText(it.city)
                            binding.cityText.setSelection(it.city.length)
                        }
                    }
                )
                (adapter as? PlaceListAdapter)?.listener = {place ->
                    city = adapter?.currentList?.find { city ->
                        if (city is City) return@find city.city == place.city
                        return@find false
                    } as? City
                    // The picked city fills the field and counts as chosen.
                    city?.let(EditProfileObserver(this, 3))
                }
                binding.suggestionList.layoutManager = LinearLayoutManager(this)
                binding.suggestionList.adapter = adapter
                binding.ageLayout.isGone = true
                binding.bioLayout.isGone = true
                binding.nameLayout.isGone = true
                binding.agePicker.isGone = true
                (binding.cityLayout.layoutParams as MarginLayoutParams).apply {
                    marginEnd = halfPadding
                    marginStart = basePadding
                    binding.cityLayout.layoutParams = this
                }
                binding.suggestionList.isVisible = true
                binding.cityLayout.isVisible = true
                binding.cityLayout.helperText = getString(R.string.select_your_country)
                binding.cityText.setSelection(binding.cityText.length())
            } else if (binding.bioText.hasFocus()) {
                binding.ageLayout.isGone = true
                binding.cityLayout.isGone = true
                binding.nameLayout.isGone = true
                binding.suggestionList.isGone = true
                binding.agePicker.isGone = true
                (binding.bioLayout.layoutParams as MarginLayoutParams).apply {
                    marginEnd = halfPadding
                    marginStart = basePadding
                    binding.bioLayout.layoutParams = this
                }
                binding.bioLayout.isVisible = true
                binding.bioLayout.isCounterEnabled = true
                binding.bioLayout.helperText = getString(R.string.at_least_words)
                binding.bioText.setSelection(binding.bioText.length())
            }
        } else {
            // The full form uses 24 dp margins in portrait, 48 px at density 2. In landscape it
            // uses twice halfPadding, 256 px at density 2.
            val constraintPadding = (24 * resources.displayMetrics.density).toInt()
            val basePadding = if (isLandscape) halfPadding * 2 else constraintPadding
            binding.confirmButton.setImageResource(R.drawable.ic_check_white_24dp)
            binding.root.clearFocus()
            if (viewModel.isChangingName) {
                binding.avatar.isGone = true
                binding.editButton.isGone = true
            } else {
                binding.avatar.isVisible = true
                binding.editButton.isVisible = true
            }
            // Gender and bio rows are shown only when the view model enables them; the other rows
            // are always shown.
            binding.genderLayout.isVisible = viewModel.editGender
            binding.bioLayout.isVisible = viewModel.editBio
            binding.titleText.isVisible = true
            binding.nameLayout.isVisible = true
            binding.ageLayout.isVisible = true
            binding.cityLayout.isVisible = true
            binding.suggestionList.isGone = true
            binding.agePicker.isGone = true
            // Errors and helper texts left over from the one-field mode are cleared so the full
            // form starts blank of messages.
            binding.nameLayout.error = null
            binding.ageLayout.error = null
            binding.cityLayout.error = null
            binding.bioLayout.isHelperTextEnabled = false
            binding.ageLayout.helperText = null
            binding.cityLayout.helperText = null
            binding.nameLayout.helperText = null
            binding.bioLayout.helperText = null
            binding.nameLayout.isCounterEnabled = false
            (binding.nameLayout.layoutParams as MarginLayoutParams).apply {
                topMargin = constraintPadding
                marginEnd = basePadding
                marginStart = basePadding
                binding.nameLayout.layoutParams = this
            }
            (binding.cityLayout.layoutParams as MarginLayoutParams).apply {
                marginEnd = basePadding
                marginStart = basePadding
                binding.cityLayout.layoutParams = this
            }
            (binding.bioLayout.layoutParams as MarginLayoutParams).apply {
                marginEnd = basePadding
                marginStart = basePadding
                binding.bioLayout.layoutParams = this
            }
            (binding.ageLayout.layoutParams as MarginLayoutParams).apply {
                marginEnd = basePadding
                marginStart = basePadding
                binding.ageLayout.layoutParams = this
            }
            // Undoes the portrait constraint that tied the scroll view to the age picker.
            if (!isLandscape) {
                (binding.scrollView.layoutParams as ConstraintLayout.LayoutParams).bottomToTop =
                    ConstraintSet.UNSET
                binding.scrollView.layoutParams = binding.scrollView.layoutParams
            }
            binding.nameLayout.isEndIconVisible = false
            binding.nameLayout.suffixText = if (showSuffix) getString(R.string.user_name_edited)
            else null
            // The restore of originalValue is written with the gate closed, then the gate opens so
            // later typing is tracked.
            updatingText = false
            binding.nameText.setText(originalValue)
            updatingText = true
        }
    }

    /**
     * Shows only the name row and the suggestion list, with the search helper, counter and end
     * icon. It seeds the field with originalName while the watcher gate is closed, then reopens
     * the gate.
     */
    fun applyNameLayout(
        basePadding: Int,
        halfPadding: Int
    ) {
        binding.ageLayout.isGone = true
        binding.cityLayout.isGone = true
        binding.bioLayout.isGone = true
        binding.agePicker.isGone = true
        (binding.nameLayout.layoutParams as MarginLayoutParams).apply {
            // Drops the top margin so the lone name row sits at the top; the full form puts it
            // back to 24 dp.
            topMargin = 0
            marginEnd = halfPadding
            marginStart = basePadding
            binding.nameLayout.layoutParams = this
        }
        binding.suggestionList.isVisible = true
        binding.nameLayout.isVisible = true
        binding.nameLayout.helperText = getString(R.string.search_city)
        binding.nameLayout.isEndIconVisible = true
        binding.nameLayout.suffixText = null
        binding.nameLayout.isCounterEnabled = true
        updatingText = false
        binding.nameText.setText(originalName)
        updatingText = true
        binding.nameText.setSelection(originalName.length)
    }

    /**
     * Mirrors the back_button branch of onClick. In the one-field mode it also restores the full
     * form directly.
     */
    private class BackPressedCallback(private val activity: EditProfileActivity) :
        OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            if (activity.suppressFocus) {
                activity.binding.nameText.clearFocus()
                activity.binding.cityText.clearFocus()
                activity.binding.ageText.clearFocus()
                activity.binding.bioText.clearFocus()
                activity.applyFocusLayout(false)
            } else {
                if (activity.viewModel.isChangingName) {
                    if (activity.hasChanges ||
                        activity.binding.nameText.text.toString() != activity.originalName) {
                        activity.onCreateDiscardDialog()?.show()
                    } else {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * The keyboard is judged from how much of the view the visible frame leaves uncovered. state
     * remembers the last frame bottom acted on.
     */
    private class LayoutAdjuster(
        private val view: View,
        private val activity: EditProfileActivity,
    ) : OnGlobalLayoutListener {

        private var state = defaultMode

        override fun onGlobalLayout() {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val height = view.height
            // Example: a view 2000 px high with a frame bottom of 1200 has 800 px covered, which
            // is above 300 (15%), so the keyboard counts as shown.
            val newState = height - rect.bottom
            // A covered height above 15% of the view means the keyboard is shown
            if (newState > height * 0.15) {
                // The one-field layout is rebuilt only when the frame bottom changes, so repeated
                // layout passes with the same keyboard do not rebuild the adapters.
                if (state != rect.bottom) {
                    state = rect.bottom
                    activity.suppressFocus = true
                    activity.applyFocusLayout(true)
                }
            } else {
                // Resets only once per hide. The initial state of 0 means no reset happens before
                // a keyboard has been seen.
                if (state != 0) {
                    state = 0
                    activity.resetFocus()
                }
            }
        }
    }

    /**
     * Reacts to user edits only while updatingText is true, in whichever field has focus. For the
     * name field it tracks hasChanges against originalName and debounces a place search. For the
     * city field it compares against the picked city, and for the age field it marks a change at
     * 18 or more.
     */
    private class EditProfileTextWatcher(
        private val activity: EditProfileActivity
    ) : TextWatcher {
        private var isTyping = false
        private var timer: Timer? = null
        /**
         * The debounce delay is 5000 ms from the last edit before the search runs.
         */
        private val delay = 5000L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (activity.updatingText) {
                if (activity.binding.nameText.hasFocus()) {
                    activity.hasChanges =
                        s?.toString() != activity.originalName
                    activity.binding.nameLayout.isEndIconVisible =
                        activity.binding.nameText.isVisible && s.isNullOrEmpty()
                    if (s != null) {
                        // Clearing the field cancels any pending search and ends the typing run.
                        if (s.isEmpty()) {
                            timer?.cancel()
                            timer?.purge()
                            isTyping = false
                        } else if (!isTyping) {
                            isTyping = true
                            if (s.toString().length > 1) {
                                timer = Timer()
                                timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        timer?.run { cancel() }
                                        isTyping = false
                                        // TimerTask runs on the timer's own thread, so the search
                                        // is posted back to the UI thread.
                                        activity.runOnUiThread {
                                            activity.viewModel.searchPlaces(s.toString())
                                        }
                                    }
                                }, delay)
                            }
                        } else {
                            // Each further edit cancels the pending timer and starts a new one, so
                            // the search runs 5 s after the last keystroke.
                            timer?.run { cancel() }
                            timer = Timer()
                            timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    timer?.run { cancel() }
                                    isTyping = false
                                    activity.runOnUiThread {
                                        activity.viewModel.searchPlaces(s.toString())
                                    }
                                }
                            }, delay)
                        }
                    }
                } else if (activity.binding.cityText.hasFocus()) {
                    // With no picked city, the city field never counts as changed.
                    activity.hasChanges = if (activity.city != null) {
                        s?.toString() != activity.city?.city
                    } else {
                        false
                    }
                    activity.binding.cityLayout.isEndIconVisible = s.isNullOrEmpty()
                } else if (activity.binding.ageText.hasFocus()) {
                    if (s.isNullOrEmpty()) {
                        activity.hasChanges = false
                        activity.binding.ageLayout.isEndIconVisible = false
                    } else {
                        // Non-numeric text only hides the end icon. An age under 18, such as "17",
                        // leaves hasChanges as it was; "18" sets it true.
                        try {
                            val age = s.toString().toInt()
                            if (age >= 18) {
                                activity.hasChanges = true
                                activity.binding.ageLayout.isEndIconVisible = s.isNotEmpty()
                            }
                        } catch (ex: NumberFormatException) {
                            activity.binding.ageLayout.isEndIconVisible = false
                        }
                    }
                }
            }
        }
    }
}

// The screen's own names for the owner's fields and a city's name.
private val OwnerUser.fullName: String get() = name
/**
 * These mappings are what updateUI and the suggestion handlers read; for example, the age field
 * shows the user's age through birthYear.
 */
private val OwnerUser.userName: String get() = baseName
private val OwnerUser.birthYear: Int get() = age
/**
 * Null is stored as an empty list, so avatars is never set to null through this property.
 */
private var OwnerUser.profilePics: List<String>?
    get() = avatars
    set(value) {
        avatars = value ?: emptyList()
    }
/**
 * A city's display name, used to match list rows and to fill the city field.
 */
private val City.city: String get() = name

// A city's province, which the screen calls its country.
private val City.country: String get() = state.name

/** A tapped suggestion as the place it names: its city, and the city with its province. */
private class PickedPlace(val city: City) {
    /**
     * Example: "Lyon" in "Rhône" gives "Lyon, Rhône", and an empty province gives "Lyon".
     */
    val fullText: String get() = if (city.state.name.isEmpty()) city.name else "${city.name}, ${city.state.name}"
}

// The suggestion lists report taps untyped; only a city row names a place.
private val Any?.place: PickedPlace? get() = (this as? City)?.let(::PickedPlace)
/**
 * Gives null for any row that is not a City.
 */
private val Any?.city: String? get() = (this as? City)?.name
