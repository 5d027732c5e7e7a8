/*
 * Reacts to values for the change-name screen, with the branch chosen by kind. Kind 0 takes a
 * Resource and drives the loading UI, the error display and the exit to MainActivity. Kind 1 and
 * any other kind take a string and delete it from the bio or the name history kept in preferences.
 * These are the same preference sets ChangeNameClickListener fills on submit. After a deletion,
 * the matching input is refreshed so it shows its current text with the cursor at its end.
 */
package app.ui

import android.content.Intent
import android.view.View
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChangeNameActivity
import chat.pechpech.view.MainActivity
import storage.PrefsHolder
import app.callbacks.ResourceHandler
import java.util.HashSet

class ChangeNameResultObserver(val activity: ChangeNameActivity, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val loginState = v as Resource<*>
                val defaultFlags = ChangeNameActivity.DEFAULT_FLAGS
                val status = loginState.status
                when (status) {
                    Resource.Status.LOADING -> {
                        BaseActivity.showLoading(activity)
                        // The label is shown on LOADING and hidden on SUCCESS.
                        activity.binding.loadingLabel.visibility = View.VISIBLE
                    }

                    Resource.Status.ERROR -> {
                        // Shows the Resource's msgRes; the loading label is not touched in this
                        // branch, so it stays as the LOADING branch left it.
                        activity.showError(
                            loginState.msgRes,
                            ResourceHandler(
                                loginState,
                                activity,
                                3
                            )
                        )
                    }

                    Resource.Status.SUCCESS -> {
                        val dialog = activity.loadingDialog
                        dialog?.dismiss()
                        activity.binding.loadingLabel.visibility = View.GONE
                        val intent = Intent(activity, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK empties the task's back stack, so pressing back
                        // in MainActivity does not return to this screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }

            1 -> {
                val str = v as String
                val defaultFlags = ChangeNameActivity.DEFAULT_FLAGS
                activity.viewModel
                val stringSet = PrefsHolder.prefs.getStringSet("bioHistory", HashSet()) as Set<String>
                // The set is copied because the one from getStringSet must not be modified;
                // removing a string that is absent just writes the set back unchanged.
                val set = HashSet(stringSet)
                set.remove(str)
                val prefsEditor = PrefsHolder.prefs.edit()
                prefsEditor.putStringSet("bioHistory", set)
                prefsEditor.apply()
                val textFieldText = activity.binding.bioInput.text
                // Setting the field's own text again reruns its text-change listeners;
                // setSelection then puts the cursor after the last character.
                activity.binding.bioInput.setText(textFieldText)
                activity.binding.bioInput.setSelection(textFieldText.length)
                return Unit
            }

            else -> {
                val str2 = v as String
                val defaultFlags2 = ChangeNameActivity.DEFAULT_FLAGS
                activity.viewModel
                val stringSet2 = PrefsHolder.prefs.getStringSet("nameHistory", HashSet()) as Set<String>
                val set2 = HashSet(stringSet2)
                set2.remove(str2)
                val prefsEditor2 = PrefsHolder.prefs.edit()
                prefsEditor2.putStringSet("nameHistory", set2)
                prefsEditor2.apply()
                val textFieldText2 = activity.binding.nameInput.text
                // This is the same refresh as in the bio branch, applied to the name field.
                activity.binding.nameInput.setText(textFieldText2)
                activity.binding.nameInput.setSelection(textFieldText2.length)
                return Unit
            }
        }
    }
}
