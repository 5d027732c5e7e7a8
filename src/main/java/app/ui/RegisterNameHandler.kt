/*
 * Handles the name registration screen's events as a one-argument function whose branch, fixed at
 * construction, decides what p1 holds. Branch 0 receives a Resource of suggested names, branch 1 a
 * picked name String, and any other branch a Resource with the registration result. Picking a name
 * sets isPending and stores the name in the input's tag. nameDebounce reads both and skips the
 * name check while the text still equals that name. A successful registration starts MainActivity
 * in a cleared task.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks.ErrorDialogAction
import app.chat.viewmodel.InvalidName
import app.chat.viewmodel.ListState
import media.MediaUtils.animateViewClick
import media.MediaUtils.resolveThemeColor
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.MainActivity
import chat.pechpech.view.RegisterNameActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterNameHandler(
    private val activity: RegisterNameActivity,
    private val branch: Int,
) : (Any?) -> Any {

    /**
     * p1 is cast without a check, so a value of the wrong type for the branch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> { // suggested names list
                val resource = p1 as Resource<*>
                when (resource.status) {
                    // Loading and success both pass the list items to markChecked; when data is
                    // null it receives null.
                    Resource.Status.LOADING, Resource.Status.SUCCESS ->
                        activity.namesAdapter.markChecked((resource.data as ListState<*>?)?.items)
                    // The error dialog gets an ErrorDialogAction built with code 8 and the failed
                    // resource.
                    Resource.Status.ERROR ->
                        activity.showError(resource.msgRes, ErrorDialogAction(activity, 8, resource))
                }
            }
            1 -> { // a suggested name was picked
                val word = p1 as String
                // isPending and the tag must be set before setText, because setText fires the text
                // watcher and its debounce has to see the picked name as pending already.
                activity.isPending = true
                activity.binding.nameInput.tag = word
                activity.binding.nameInput.setText(word)
                activity.binding.nameInput.setSelection(word.length)
                activity.binding.errorText.setTextColor(ContextCompat.getColor(activity, 2131100486))
                activity.binding.errorText.setText(2131952094)
                activity.binding.errorText.visibility = View.VISIBLE
                // The keyboard is hidden only if some view has focus, and after that the input
                // itself gives up focus.
                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(it.windowToken, 0)
                }
                activity.binding.nameInput.clearFocus()
            }
            else -> { // name registration result
                val resource = p1 as Resource<*>
                when (resource.status) {
                    // Only an InvalidName payload is shown inline, with error text, a shake and a
                    // tinted field. Any other error goes to showMessage with its message and args.
                    Resource.Status.ERROR -> when (resource.data) {
                        is InvalidName -> {
                            val color = resolveThemeColor(activity, 2130969022)
                            activity.binding.errorText.setTextColor(color)
                            activity.binding.errorText.setText(resource.msgRes)
                            activity.binding.errorText.visibility = View.VISIBLE
                            animateViewClick(activity.binding.nameInput)
                            activity.binding.nameInput.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
                            // restore the input tint after three seconds
                            activity.lifecycleScope.launch {
                                // This runs in lifecycleScope, so if the activity is destroyed
                                // within the three seconds, the wait and the tint restore are
                                // cancelled with it.
                                delay(3000)
                                val typedValue = TypedValue()
                                activity.getTheme().resolveAttribute(2130969039, typedValue, true)
                                activity.binding.nameInput.setBackgroundTintList(
                                    android.content.res.ColorStateList.valueOf(typedValue.data))
                            }
                        }
                        else ->
                            activity.showMessage(resource.msgRes, resource.msg, *resource.args)
                    }
                    Resource.Status.LOADING -> activity.showLoading()
                    Resource.Status.SUCCESS -> {
                        activity.alertDialog?.dismiss()
                        activity.startActivity(
                            Intent(activity, MainActivity::class.java).apply {
                                // Clearing the task removes the registration screen from the back
                                // stack before MainActivity starts.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    }
                }
            }
        }
        // Every branch ends here and returns Unit.
        return Unit
    }
}
