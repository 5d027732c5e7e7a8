/*
 * Bundles the chat screen's small actions into one no-argument function object. The branch number,
 * fixed at construction, selects what invoke does. Some branches compute a value for the caller: a
 * Boolean, the root LayoutTransition, a pixel offset, a resolved color int or a list adapter. The
 * rest act on ChatActivity and its view model and return Unit. Branches 5 and 8 create further
 * instances with branches 11 and 12, so one action can lead to another, and any unmatched branch
 * number, negative or above 15, opens the image picker without video.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.callbacks.ChatDialogFragment
import app.callbacks.PurchaseSheetFragment
import app.callbacks.ThemeSelectionFragment
import app.chat.bubble.ImageSize
import app.chat.bubble.OnlineListAdapter
import app.chat.viewmodel.LoadContactMessagesContinuation
import app.picker.ImagePicker
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.launch

class ChatActionLambda(
    private val activity: ChatActivity,
    private val branch: Int,
) : () -> Any? {

    /**
     * The return type is Any?, so each caller must know which branch it built and cast the result
     * to match.
     */
    override fun invoke(): Any? {
        return when (branch) {
            0 -> { // whether system animations are enabled
                try {
                    // All three scales must be non-zero for true, so one disabled scale makes the
                    // result false. A setting that cannot be read throws, and the catch turns that
                    // into false.
                    Settings.Global.getFloat(activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE) != 0f &&
                            Settings.Global.getFloat(activity.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE) != 0f &&
                            Settings.Global.getFloat(activity.contentResolver, Settings.Global.WINDOW_ANIMATION_SCALE) != 0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            1 -> { // reload the contact's messages
                val viewModel = activity.viewModel
                // The loading flag is cleared before LoadContactMessagesContinuation is launched
                // on the view model's dispatcher with no completion or extra arguments.
                viewModel.messagesState.loading = false
                viewModel.viewModelScope.launch(
                    viewModel.dispatcher,
                    block = LoadContactMessagesContinuation(viewModel, null, null, null))
                Unit
            }
            2 -> { // layout transition of the root view
                (activity.binding.root as ViewGroup).layoutTransition
            }
            3 -> { // reset to the default theme and open the dialog
                // The same theme object is stored in the view model and applied to the activity,
                // so both agree before the dialog opens.
                val theme = Theme(type = 1, presetId = "1")
                activity.viewModel.updateTheme(theme)
                activity.applyTheme(theme)
                // When no view has focus, currentFocus is null and the keyboard step is skipped.
                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(it.windowToken, 0)
                }
                ChatDialogFragment().show(activity.supportFragmentManager, null)
                Unit
            }
            // toInt truncates toward zero: at density 1.5 this gives -69, and at 2.625 it gives
            // -120.75, which becomes -120.
            4 -> { // displayMetrics.density * -46
                (activity.resources.displayMetrics.density * -46f).toInt()
            }
            5 -> {
                // The picker is not opened here; a new branch-11 instance is passed to
                // activity.post, and the picker runs only when post invokes it.
                activity.post(ChatActionLambda(activity, 11))
                Unit
            }
            6 -> { // color from a theme attribute
                val typedValue = TypedValue()
                // If the attribute does not resolve, typedValue.data keeps its default of 0.
                activity.getTheme().resolveAttribute(
                    2130969072, typedValue, true
                );
                typedValue.data
            }
            7 -> {
                // Re-enables the composer and drops the reply target without sending anything.
                activity.setComposerEnabled(true)
                activity.viewModel.replyTo = null
                Unit
            }
            8 -> {
                // The adapter's callback is a branch-12 instance, so using it reloads the view
                // model.
                OnlineListAdapter(activity, ImageSize.SMALL, ChatActionLambda(activity, 12), 8)
            }
            9 -> {
                activity.viewModel.sendStatus(2)
                Unit
            }
            10 -> {
                // The composer is re-enabled first, then the pending message is dropped and the
                // input emptied.
                activity.setComposerEnabled(true)
                activity.viewModel.pendingMessage = null
                activity.binding.messageInput.setText("")
                Unit
            }
            11 -> { // image picker; video allowed by the owner's settings for this contact
                // Video is allowed for a user contact only when ownerUser.pvVideo is true, and for
                // a group only when groupVideo is true. A null ownerUser gives false. For example,
                // a group contact with groupVideo true and pvVideo false still gets video. The uid
                // is passed only for user contacts and is null otherwise.
                ImagePicker.pick(activity,
                    true,
                    activity.viewModel.contact.let { (it.isUser && activity.viewModel.ownerUser?.pvVideo == true) || (it.isGroup && activity.viewModel.ownerUser?.groupVideo == true) },
                    if (activity.viewModel.contact.isUser) activity.viewModel.contact.uid else null, 156)
                Unit
            }
            12 -> {
                activity.viewModel.reload()
                Unit
            }
            13 -> {
                activity.setComposerEnabled(true)
                activity.viewModel.replyTo = null
                Unit
            }
            14 -> { // credit purchase sheet
                PurchaseSheetFragment().apply {
                    arguments = Bundle().apply {
                        putLong("rechargeTime", 0L)
                        putBoolean("empty", false)
                    }
                }.show(activity.supportFragmentManager, "CreditProductsBottomSheet")
                Unit
            }
            15 -> { // theme sheet
                // When the view model has no theme yet, a preset theme built from the current
                // dark-mode flag is sent instead, so the sheet always receives a theme.
                val currentTheme = activity.viewModel.theme ?: Theme(
                    isDark = activity.viewModel.isDarkTheme,
                    presetId = "1"
                )
                val contactName = activity.viewModel.contact.name
                ThemeSelectionFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("theme", currentTheme)
                        putString("contactName", contactName)
                    }
                }.show(activity.supportFragmentManager, "ThemeBottomSheet")
                Unit
            }
            else -> { // image picker without video
                ImagePicker.pick(activity, false, false, null, 122)
                Unit
            }
        }
    }
}
