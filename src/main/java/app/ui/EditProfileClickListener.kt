/*
 * Routes each click on the edit profile screen to one action chosen by the fixed integer mode,
 * reading and writing shared state on the activity. Mode 0 picks an avatar, mode 1 checks the
 * focused field or saves the whole form, mode 2 locks the name field and shows name suggestions,
 * mode 3 closes the screen, and any other mode opens the avatar viewer. Mode 2 sets suppressFocus,
 * and the next mode 1 click uses it to call resetFocus and return before any validation. Saving
 * launches updateOwnProfile in the view model's scope, feeding a MutableLiveData that
 * EditProfileResourceObserver observes.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.pechpech.view.adapter.NamesAdapter as SystemMessageAdapter
import app.listeners.ActivityTransitions
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.AvatarActivity
import chat.pechpech.view.EditProfileActivity
import kotlinx.coroutines.launch
import media.MediaUtils
import app.picker.ImagePicker
import app.util.LiveDataObserver

// mode tells which control of the edit profile screen was clicked
class EditProfileClickListener(
    val activity: EditProfileActivity,
    val mode: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the behaviour depends only on the mode given at
     * construction.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // With avatars present, a popup menu anchored to avatarButton is shown and its
                // items go to EditProfileMenuListener; otherwise the image picker opens at once.
                if (activity.viewModel.hasAvatars()) {
                    val popup = MediaUtils.createIconMenu(
                        activity,
                        activity.binding.avatarButton,
                        R.menu.avatar_popup_menu
                    )
                    popup.setOnMenuItemClickListener(EditProfileMenuListener(activity))
                    popup.show()
                } else {
                    ImagePicker.launch(activity, false, false, null, 240)
                }
            }
            1 -> {
                // After a mode 2 click this first click only restores focus handling, so the
                // suggestion list is left before any field is checked or saved.
                if (activity.suppressFocus) {
                    activity.resetFocus()
                    return
                }
                // Only the first focused field in the order name, age, city, bio is handled; when
                // none has focus, the whole form is checked and saved.
                if (activity.binding.nameInput.hasFocus()) {
                    var name = activity.binding.nameInput.text.toString()
                    // originalName changes only when the current text passes containsName or
                    // editName is set, so a rejected name does not replace the base name used by
                    // the save and by the mode 2 search.
                    activity.showSuffix = activity.viewModel.containsName(name)
                    if (activity.showSuffix || activity.viewModel.editName) {
                        activity.originalValue = name
                        activity.originalName = name
                    }

                    // Whitespace-only text trims to empty and shows name_empty; a non-blank name
                    // that fails both flags shows the same message.
                    if (name.trim().isEmpty()) {
                        // 名字为空
                        activity.showError(
                            activity.binding.nameLayout,
                            R.string.name_empty
                        )
                    } else if (!activity.showSuffix && !activity.viewModel.editName) {
                        activity.showError(
                            activity.binding.nameLayout,
                            R.string.name_empty
                        )
                    } else {
                        // When nothing has focus the keyboard hide is skipped, but clearFocus
                        // below still runs.
                        activity.currentFocus?.let {
                            val inputMethodManager =
                                activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(
                                it.windowToken,
                                0
                            )
                        }
                        activity.binding.nameInput.clearFocus()
                    }
                } else if (activity.binding.ageInput.hasFocus()) {
                    // The age field is accepted only while isLoading is true; otherwise
                    // gender_empty is shown on ageLayout.
                    if (activity.isLoading) {
                        activity.currentFocus?.let {
                            val inputMethodManager =
                                activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(
                                it.windowToken,
                                0
                            )
                        }
                        activity.binding.ageInput.clearFocus()
                    } else {
                        activity.showError(
                            activity.binding.ageLayout,
                            R.string.gender_empty
                        )
                    }
                } else if (activity.binding.cityInput.hasFocus()) {
                    // The city field is accepted only while hasChanges is true; otherwise
                    // city_empty is shown.
                    if (activity.hasChanges) {
                        activity.currentFocus?.let {
                            val inputMethodManager =
                                activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(
                                it.windowToken,
                                0
                            )
                        }
                        activity.binding.cityInput.clearFocus()
                    } else {
                        activity.showError(
                            activity.binding.cityLayout,
                            R.string.city_empty
                        )
                    }
                } else if (activity.binding.bioInput.hasFocus()) {
                    // The bio field is not checked; the click only hides the keyboard and clears
                    // focus.
                    activity.currentFocus?.let {
                        val inputMethodManager =
                            activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            it.windowToken,
                            0
                        )
                    }
                    activity.binding.bioInput.clearFocus()
                } else {
                    // The safe calls turn null text into false, so a null name reaches the
                    // name_empty error in the last branch.
                    if (activity.binding.nameInput.text?.trim()
                            ?.isNotEmpty() == true
                    ) {
                        // The same three flags as in the per-field branches are tested in order
                        // name, age, city; the first that fails shows its error and nothing is
                        // saved.
                        if (!activity.showSuffix && !activity.viewModel.editName) {
                            activity.showError(
                                activity.binding.nameLayout,
                                R.string.name_empty
                            )
                        } else if (!activity.isLoading) {
                            activity.showError(
                                activity.binding.ageLayout,
                                R.string.gender_empty
                            )
                        } else if (!activity.hasChanges) {
                            activity.showError(
                                activity.binding.cityLayout,
                                R.string.city_empty
                            )
                        } else {
                            // Save the profile and follow the result
                            val viewModel = activity.viewModel
                            // The last accepted name is passed apart from the current text, so the
                            // view model gets both the base name and the new one.
                            val baseName = activity.originalName
                            val name = activity.binding.nameInput.text.toString()
                            // Gender comes from comparing the shown text with the localized male
                            // string; any other text, empty included, gives false.
                            val isMale =
                                activity.binding.genderInput.text.toString() == activity.getString(R.string.male)
                            // Empty or non-numeric age text becomes 0, e.g. "" or "2a" both give
                            // 0.
                            val age = activity.binding.ageInput.text.toString().toIntOrNull() ?: 0
                            // A missing city is replaced by a default City().
                            val city = activity.city
                                ?: City()
                            val bio = activity.binding.bioInput.text.toString()
                            // The LiveData starts in the loading state before the coroutine runs,
                            // so the observer sees loading first even if the update has not begun.
                            val liveData = MutableLiveData(Resource.loading<OwnerUser>())
                            // Running in viewModelScope on the view model's dispatcher ties the
                            // update to the view model's lifetime rather than to this listener.
                            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                                viewModel.updateOwnProfile(liveData, baseName, name, isMale, age, city, bio)
                            }
                            // Registering after the launch loses nothing, since LiveData hands its
                            // latest value to an observer once it becomes active.
                            LiveDataObserver.observe(liveData, activity, EditProfileResourceObserver(activity, 0))
                        }
                    } else {
                        activity.showError(
                            activity.binding.nameLayout,
                            R.string.name_empty
                        )
                    }
                }
            }
            2 -> {
                // Lock the name field and show the name suggestions list
                activity.suppressFocus = true
                // The keyboard is hidden and focus cleared before the field is made non-focusable,
                // so no soft input stays attached to it.
                activity.currentFocus?.let {
                    val inputMethodManager =
                        activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        it.windowToken,
                        0
                    )
                }
                activity.binding.nameInput.clearFocus()
                // Making the name field non-focusable and hiding its end icon keeps it locked
                // while suggestions show; suppressFocus lets the next mode 1 click undo this
                // through resetFocus.
                activity.binding.nameInput.isFocusable = false
                activity.binding.nameLayout.isEndIconVisible = false
                val viewModel = activity.viewModel
                // The search uses the last accepted name, not the text currently in the field.
                val text = activity.originalName
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.searchName(text)
                }
                // The adapter takes EditProfileAction mode 2 for item actions, EditProfileObserver
                // mode 2 as its listener and EditProfileAction mode 3 for loading more, and is
                // kept on the activity as well as set on the list.
                val adapter = SystemMessageAdapter(
                    activity,
                    activity.binding.recyclerView,
                    EditProfileAction(activity, 2)
                )
                adapter.onSystemMessageActionListener = EditProfileObserver(activity, 2)
                adapter.onLoadMoreCallback = EditProfileAction(activity, 3)
                activity.adapter = adapter
                activity.binding.recyclerView.layoutManager = LinearLayoutManager(
                    activity
                )
                activity.binding.recyclerView.adapter = activity.adapter
                val isLandscape =
                    activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                // The 64dp base size is converted to pixels: at density 2.0 it is 128, giving 256
                // by 32 in landscape and 128 by 128 in portrait.
                val avatarWidth =
                    (64 * activity.resources.displayMetrics.density).toInt()
                val width = if (isLandscape) avatarWidth * 2 else avatarWidth
                val height = if (isLandscape) avatarWidth / 4 else avatarWidth
                // The avatar area switches to a search icon while the progress, avatar button,
                // hint and error views are hidden.
                activity.binding.avatarImage.setImageResource(androidx.appcompat.R.drawable.abc_ic_search_api_material)
                activity.binding.progressView.visibility = View.GONE
                activity.binding.avatarButton.visibility = View.GONE
                activity.binding.hintView.visibility = View.GONE
                activity.binding.errorView.visibility = View.GONE
                activity.applyNameLayout(width, height)
            }
            3 -> {
                // Mode 3 only closes the screen through the activity's navigator.
                activity.navigator.close()
            }
            else -> {
                // Any other mode opens AvatarActivity with a new ArrayList of the user's avatars,
                // and its result returns through imagePickerLauncher.
                if (activity.viewModel.hasAvatars()) {
                    val user = activity.viewModel.ownerUser2().user
                    activity.imagePickerLauncher.launch(
                        AvatarActivity.DIMENSION_CALCULATOR.buildIntent(
                            activity,
                            ArrayList(user.avatars),
                            user,
                            8
                        )
                    )
                    // From Android 14 the transition goes through ActivityTransitions; older
                    // versions use the deprecated overridePendingTransition with the page_next
                    // animations.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ActivityTransitions.applyTransition(activity)
                    } else {
                        @Suppress("DEPRECATION")
                        activity.overridePendingTransition(R.anim.page_next_enter, R.anim.page_next_exit)
                    }
                } else {
                    // Without avatars this runs whatever click listener avatarButton has, instead
                    // of opening the viewer.
                    activity.binding.avatarButton.callOnClick()
                }
            }
        }
    }
}
