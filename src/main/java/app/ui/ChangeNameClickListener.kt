/*
 * Dispatches the change-name screen's clicks by action: 0 goes back through the activity's
 * controller, 1 and 2 empty the bio and name fields, and any other value submits the form.
 * Submitting first records the trimmed name and bio in two capped preference histories. Then it
 * either posts an invalid-name error or posts a loading state and runs updateProfile in the view
 * model's scope, so the outcome reaches observers through mutableValue.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChangeNameActivity
import kotlinx.coroutines.launch
import storage.PrefsHolder
import viewmodel.ErrorHandler
import viewmodel.updateProfile

class ChangeNameClickListener(val activity: ChangeNameActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val defaultFlags = ChangeNameActivity.DEFAULT_FLAGS
                activity.controller().onBack()
            }
            1 -> activity.binding.bioInput.setText("")
            2 -> activity.binding.nameInput.setText("")
            else -> {
                val defaultFlags = ChangeNameActivity.DEFAULT_FLAGS
                val viewModel = activity.viewModel
                val input = activity.binding.nameInput.text.toString()
                val bio = activity.binding.bioInput.text.toString()
                val isPublic = activity.binding.publicRadio.isChecked
                val mutableValue = viewModel.mutableValue
                val trimmed = input.trim()
                // Historial de nombres y de bios: como máximo 5 entradas cada uno
                val nameHistory =
                    HashSet(PrefsHolder.prefs.getStringSet("nameHistory", HashSet()) as Set<String>)
                // The set is copied because the one returned by getStringSet must not be changed
                // in place; at 5 entries one is dropped, namely the first that HashSet iteration
                // yields, which is not necessarily the oldest.
                if (nameHistory.size >= 5) {
                    nameHistory.remove(nameHistory.first())
                }
                // Adding a value already present leaves the size unchanged, so after a removal the
                // history can end up with 4 entries.
                nameHistory.add(trimmed)
                val nameEditor = PrefsHolder.prefs.edit()
                nameEditor.putStringSet("nameHistory", nameHistory)
                nameEditor.apply()
                val trimmedBio = bio.trim()
                val bioHistory =
                    HashSet(PrefsHolder.prefs.getStringSet("bioHistory", HashSet()) as Set<String>)
                if (bioHistory.size >= 5) {
                    bioHistory.remove(bioHistory.first())
                }
                bioHistory.add(trimmedBio)
                val bioEditor = PrefsHolder.prefs.edit()
                bioEditor.putStringSet("bioHistory", bioHistory)
                bioEditor.apply()
                // Only the trimmed name is checked for emptiness, but updateProfile later receives
                // the name and bio exactly as typed.
                if (trimmed.isEmpty()) {
                    mutableValue.setValue(
                        Resource.error(
                            R.string.error_invalid_name,
                            null,
                            null,
                            ErrorHandler()
                        )
                    )
                } else {
                    mutableValue.setValue(Resource.loading())
                    // The update runs on the view model's dispatcher inside viewModelScope, so it
                    // is cancelled when the view model is cleared, not when the activity goes
                    // away.
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        updateProfile(
                            viewModel,
                            input,
                            bio,
                            isPublic
                        )
                    }
                }
            }
        }
    }
}
