/*
 * Applies values from the profile screen's observed streams to its views, with the kind code
 * choosing the stream that an instance handles. Kind 0 feeds city results to the adapter, kinds 1
 * and 2 write a chosen name into the name field, kind 3 applies a chosen city, kind 4 fills the
 * whole form from a loaded profile, and any other kind updates names paging. Each write to the
 * name field turns updatingText off and then back on, a flag the screen reads elsewhere. Failures
 * from the profile load and from names paging go to handleError with an EditProfileMessage of the
 * matching kind.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.chat.viewmodel.ListState
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.State
import chat.pechpech.view.EditProfileActivity
import chat.pechpech.view.adapter.CitiesAdapter
import chat.pechpech.view.adapter.NamesAdapter
import java.util.Locale

class EditProfileObserver(val activity: EditProfileActivity, val kind: Int)
    : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val screen = activity
        when (kind) {
            0 -> {
                val resource = value as Resource<*>
                (screen.adapter as? CitiesAdapter)?.submitItems(resource.data as List<City>?)
            }
            1 -> {
                val text = value as String
                // Kind 1 uses the selected name as both the shown value and the new original name.
                screen.showSuffix = true
                screen.originalValue = text
                // updatingText is false only while this setText runs and true again afterwards.
                screen.updatingText = false
                screen.binding.nameEditText.setText(text)
                screen.updatingText = true
                screen.originalName = text
                // The cursor goes to the end, so a six-character name gets selection index 6.
                screen.binding.nameEditText.setSelection(text.length)
                screen.binding.nameInputLayout.error = null
                // hide keyboard
                val v = screen.currentFocus
                if (v != null) {
                    val imm = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                screen.binding.nameEditText.clearFocus()
            }
            2 -> {
                val text = value as String
                screen.showSuffix = true
                // Unlike kind 1, the original name is read from the field before the field is
                // overwritten, so it keeps the user's text while only the displayed value changes.
                screen.originalName = screen.binding.nameEditText.text.toString()
                screen.originalValue = text
                screen.updatingText = false
                screen.binding.nameEditText.setText(text)
                screen.updatingText = true
                screen.binding.nameEditText.setSelection(text.length)
                screen.binding.nameInputLayout.error = null
                // hide keyboard
                val v = screen.currentFocus
                if (v != null) {
                    val imm = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                screen.binding.nameEditText.clearFocus()
                // resetFocus runs only after the field has lost focus and the keyboard is hidden.
                screen.resetFocus()
            }
            3 -> {
                val city = value as City
                screen.hasChanges = true
                // The tag holds the chosen city's name next to the text, and hasChanges was set
                // because a city was picked.
                screen.binding.cityEditText.tag = city.name
                screen.binding.cityEditText.setText(city.name)
                screen.binding.cityEditText.setSelection(city.name.length)
                screen.binding.cityInputLayout.error = null
                screen.city = city
                // hide keyboard
                val v = screen.currentFocus
                if (v != null) {
                    val imm = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                screen.binding.cityEditText.clearFocus()
            }
            4 -> {
                val resource = value as Resource<*>
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val p = resource.data as Profile?
                        val u = p?.user ?: OwnerUser()
                        screen.binding.avatarImageView.setImageURI(u.avatar)
                        screen.updatingText = false
                        screen.binding.nameEditText.setText(u.name)
                        screen.updatingText = true
                        // An empty baseName falls back to the full name as the original name.
                        screen.originalName = u.baseName.ifEmpty { u.name }
                        // The age is formatted with the default locale, so its digits follow that
                        // locale.
                        screen.binding.ageEditText.setText(String.format(Locale.getDefault(), "%d", u.age))
                        screen.binding.cityEditText.setText(u.cityName)
                        screen.city = City(u.cityId, u.cityName, State(u.stateId, u.stateName))
                        if (screen.viewModel.editGender) {
                            // Gender code 1 shows male, and every other value, 0 included, shows
                            // female.
                            screen.binding.genderDropdown.setText(screen.getString(if (u.gender.toInt() == 1) R.string.male else R.string.female), false)
                            screen.binding.genderInputLayout.visibility = View.VISIBLE
                        } else {
                            screen.binding.genderInputLayout.visibility = View.GONE
                        }
                        if(screen.viewModel.editBio) {
                            screen.binding.bioEditText.setText(u.bio)
                            screen.binding.bioInputLayout.visibility = View.VISIBLE
                        } else {
                            screen.binding.bioInputLayout.visibility = View.GONE
                        }
                        screen.showSuffix = u.name.trim().isNotEmpty()
                        // isLoading is true only for ages 1 to 100: an age of 0 gives false, 35
                        // gives true and 120 gives false.
                        screen.isLoading = if (u.age != 0) u.age in 1..100 else false
                        // hasChanges is true only when neither the city id nor its state id is 0.
                        screen.hasChanges =
                            screen.city?.id != 0 && screen.city?.state?.id != 0
                        // originalValue is replaced only for a non-blank name, and the city tag
                        // only when hasChanges is true.
                        if (screen.showSuffix) {
                            screen.originalValue = u.name
                        }
                        if (screen.hasChanges) {
                            screen.binding.cityEditText.tag = u.cityName
                        }
                    }
                    else -> screen.handleError(resource.msgRes, EditProfileMessage(screen, resource, 0))
                }
            }
            else -> {
                val resource = value as Resource<*>
                val namesAdapter = screen.adapter as? NamesAdapter
                // Without a NamesAdapter the update is ignored, whatever its status.
                if (namesAdapter != null) {
                    when (resource.status) {
                        Resource.Status.LOADING, Resource.Status.SUCCESS -> {
                            // loadingMore follows the state's hasMore flag and is false when the
                            // data is absent; the items are marked for both loading and success.
                            namesAdapter.loadingMore = (resource.data as ListState<*>?)?.hasMore ?: false
                            namesAdapter.markChecked((resource.data as ListState<*>?)?.items)
                        }
                        // Errors use message kind 1, which clears loadingMore and marks the items
                        // again instead of showing text.
                        Resource.Status.ERROR -> screen.handleError(resource.msgRes, EditProfileMessage(screen, resource, 1))
                    }
                }
            }
        }
    }

}
