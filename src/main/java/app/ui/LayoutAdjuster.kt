/*
 * Runs once after the next global layout pass of the view it is registered on, removes itself, and
 * then branches on caseId. Both target and owner are untyped and cast inside each branch, so a
 * caller must pair each caseId with the matching objects or the cast throws a ClassCastException.
 * Cases 0 and 1 hand control back to the owner, either the edit-profile activity or an ActionTask.
 * Cases 2 and 3 restyle a registration screen for keyboard visibility and orientation. Any other
 * value applies stored bar margins to the video player's bottom bar.
 */
package app.ui

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ActionTask
import chat.pechpech.R
import chat.pechpech.view.EditProfileActivity
import chat.pechpech.view.RegisterCityActivity
import chat.pechpech.view.RegisterNameActivity
import chat.pechpech.view.VideoEditorActivity
import databinding.PhotoViewBinding
import util.MarginHolder
import androidx.core.graphics.Insets

/**
 * One-shot layout listener: unregisters itself on the first layout pass and then
 * adjusts the screen selected by [caseId].
 */
class LayoutAdjuster(
    val target: Any,
    val caseId: Int,
    val owner: Any
) : ViewTreeObserver.OnGlobalLayoutListener {
    /** The bar insets a video editor passes are held as the margins its bottom bar keeps. */
    constructor(target: Any, caseId: Int, bars: Insets) : this(target, caseId, MarginHolder(bars))

    override fun onGlobalLayout() {
        when (caseId) {
            // Case 0 leaves all layout work to the edit-profile activity, passing the keyboard
            // visibility it currently records.
            0 -> {
                (target as View).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val activity = owner as EditProfileActivity
                activity.applyFocusLayout(activity.imeVisible)
            }

            // Case 1 expects a PhotoViewBinding as target and an ActionTask as owner. It detaches
            // from the scroll view's observer, so the task runs only once that scroll view has
            // been laid out.
            1 -> {
                (target as PhotoViewBinding).scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (owner as ActionTask).run()
            }

            // Case 2: with the keyboard shown, header and subtitle are hidden, the city list is
            // shown, the header is pinned to the top with bias 0, and input margins shrink. With
            // the keyboard hidden, this is reversed and the header sits at bias 0.4.
            2 -> {
                (target as View).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val activity = owner as RegisterCityActivity
                val keyboardVisible = activity.imeVisible
                val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                // padUnit is 64 dp converted to whole pixels. For example, at density 2.0 it is
                // 128, so padUnit / 16 = 8, padUnit / 4 = 32, padUnit / 2 = 64 and padUnit * 2 =
                // 256.
                val padUnit = (64f * activity.resources.displayMetrics.density).toInt()
                val binding = activity.binding
                if (keyboardVisible) {
                    binding.headerText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.cityList.visibility = View.VISIBLE
                    // Params are written back through the layoutParams setter after being changed,
                    // which makes the view request a new layout.
                    val headerParams = binding.headerText.layoutParams as ConstraintLayout.LayoutParams
                    headerParams.verticalBias = 0f
                    binding.headerText.layoutParams = headerParams
                    val inputParams = binding.inputField.layoutParams as ConstraintLayout.LayoutParams
                    // At density 2.0 with the keyboard shown, portrait gives start and end 128
                    // with top 8, while landscape gives start 256, end 32 and top 8.
                    val baseMargin = if (isLandscape) padUnit * 2 else padUnit
                    inputParams.marginEnd = if (isLandscape) padUnit / 4 else baseMargin
                    inputParams.marginStart = baseMargin
                    inputParams.topMargin = padUnit / 16
                    binding.inputField.layoutParams = inputParams
                } else {
                    binding.headerText.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.cityList.visibility = View.GONE
                    val headerParams = binding.headerText.layoutParams as ConstraintLayout.LayoutParams
                    headerParams.verticalBias = 0.4f
                    binding.headerText.layoutParams = headerParams
                    val inputParams = binding.inputField.layoutParams as ConstraintLayout.LayoutParams
                    // At density 2.0 with the keyboard hidden, portrait gives start and end 64
                    // with top 128, while landscape gives start and end 256 with top 32.
                    val baseMargin = if (isLandscape) padUnit * 2 else padUnit / 2
                    inputParams.marginEnd = baseMargin
                    inputParams.marginStart = baseMargin
                    inputParams.topMargin = if (isLandscape) padUnit / 4 else padUnit
                    binding.inputField.layoutParams = inputParams
                }
            }

            // Case 3 repeats case 2 for the name screen using namesList, and also hides footerText
            // while the keyboard is shown and shows it again when hidden.
            3 -> {
                (target as View).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val activity = owner as RegisterNameActivity
                val keyboardVisible = activity.imeVisible
                val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                val padUnit = (64f * activity.resources.displayMetrics.density).toInt()
                val binding = activity.binding
                if (keyboardVisible) {
                    binding.headerText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.namesList.visibility = View.VISIBLE
                    val headerLp = binding.headerText.layoutParams as ConstraintLayout.LayoutParams
                    headerLp.verticalBias = 0f
                    binding.headerText.layoutParams = headerLp
                    val inputLp = binding.inputField.layoutParams as ConstraintLayout.LayoutParams
                    val baseMargin = if (isLandscape) padUnit * 2 else padUnit
                    inputLp.marginEnd = if (isLandscape) padUnit / 4 else baseMargin
                    inputLp.marginStart = baseMargin
                    inputLp.topMargin = padUnit / 16
                    binding.inputField.layoutParams = inputLp
                    binding.footerText.visibility = View.GONE
                } else {
                    binding.headerText.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.footerText.visibility = View.VISIBLE
                    binding.namesList.visibility = View.GONE
                    val headerLp = binding.headerText.layoutParams as ConstraintLayout.LayoutParams
                    headerLp.verticalBias = 0.4f
                    binding.headerText.layoutParams = headerLp
                    val inputLp = binding.inputField.layoutParams as ConstraintLayout.LayoutParams
                    val baseMargin = if (isLandscape) padUnit * 2 else padUnit / 2
                    inputLp.marginEnd = baseMargin
                    inputLp.marginStart = baseMargin
                    inputLp.topMargin = if (isLandscape) padUnit / 4 else padUnit
                    binding.inputField.layoutParams = inputLp
                }
            }

            else -> {
                // The default case expects a VideoEditorActivity as target and a MarginHolder as
                // owner, the pairing the secondary constructor builds from bar insets.
                val activity = target as VideoEditorActivity
                activity.binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val playerView = activity.binding.playerView
                // If the player's layout has no view with this id, nothing is adjusted, and
                // because the listener was already removed, no later pass tries again.
                val optionsContainer = playerView.findViewById<View>(R.id.exo_bottom_bar)
                if (optionsContainer != null) {
                    val margins = owner as MarginHolder
                    val lp = optionsContainer.layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = margins.bottom
                    // The stored start and end values are written into the absolute left and right
                    // margins.
                    lp.leftMargin = margins.start
                    lp.rightMargin = margins.end
                    optionsContainer.layoutParams = lp
                }
            }
        }
    }
}
