/*
 * Receives LiveData values and, depending on caseId, passes each one to a single handler for one
 * specific screen. Most handlers take the signed-in OwnerUser and either clear FLAG_SECURE to
 * allow screenshots or copy owner limits into the screen. Two handlers turn Resource LOADING,
 * ERROR and SUCCESS states into a progress display, an error message or a confirmation dialog.
 * Handlers here only ever clear FLAG_SECURE and never set it, so one emission that allows
 * screenshots keeps them allowed for that window.
 */
package app.callbacks

import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.BaseActivity
import chat.pechpech.R
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.AvatarActivity
import chat.pechpech.view.BlockUsersActivity
import chat.pechpech.view.CameraActivity
import chat.pechpech.view.ChangeNameActivity
import chat.pechpech.view.PhotoActivity
import chat.pechpech.view.ProfileGroupActivity
import chat.pechpech.view.RequestActivity
import chat.pechpech.view.VideoActivity
import chat.pechpech.view.VideoEditorActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.otaliastudios.cameraview.CameraView

/**
 * caseId 0–10 each map to one handler, and any other value goes to the video editor handler.
 * Casting target and value happens on every emission, so a mismatched registration throws when a
 * value arrives.
 */
class ResultObserver(
    private val caseId: Int,
    private val target: Any,
): Observer<Any> {

    override fun onChanged(value: Any) {
        when (caseId) {
            0 -> updatePickerOwner(target as MediaPickerFragment, value as OwnerUser)
            1 -> onInputResult(target as InputDialogFragment, value as Resource<*>)
            2 -> onScreenshotUploadResult(target as PurchaseSuccessDialog, value as Resource<*>)
            3 -> applyAvatarScreenshotPolicy(target as AvatarActivity, value as OwnerUser)
            4 -> applyBlockUsersScreenshotPolicy(target as BlockUsersActivity, value as OwnerUser)
            5 -> updateCameraMaxSize(target as CameraActivity, value as OwnerUser)
            6 -> updateGenderChoice(target as ChangeNameActivity, value as OwnerUser)
            7 -> applyPhotoScreenshotPolicy(target as PhotoActivity, value as OwnerUser)
            8 -> applyProfileGroupScreenshotPolicy(target as ProfileGroupActivity, value as OwnerUser)
            // Unlike the other owner cases, case 9 receives a list of owners.
            9 -> applyRequestScreenshotPolicy(target as RequestActivity, value as List<OwnerUser>)
            10 -> applyVideoScreenshotPolicy(target as VideoActivity, value as OwnerUser)
            else -> updateVideoEditorLimits(target as VideoEditorActivity, value as OwnerUser)
        }
    }

    companion object {
        private fun updateVideoEditorLimits(target: VideoEditorActivity, it: OwnerUser) {
            // A true pvScreenshot clears FLAG_SECURE, and the owner's fileSizeMsg text is shown
            // either way.
            if (it.pvScreenshot) target.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            with(target.binding) {
                (cardOne as MaterialTextView).text = it.fileSizeMsg
            }
        }

        private fun updatePickerOwner(target: MediaPickerFragment, it: OwnerUser) {
            // ActionFunction case 0 later reads title to fill the caption card of the selection
            // bar.
            target.adapter.owner = it
            target.title = it.fileSizeMsg
        }

        private fun onInputResult(target: InputDialogFragment, it: Resource<*>) {
            val fragment = target
            // The progress indicator is visible only while the state is LOADING, and both ERROR
            // and SUCCESS hide it.
            when (it.status) {
                Resource.Status.LOADING -> {
                    (fragment.binding.actionView as CircularProgressIndicator).isVisible = true
                }
                Resource.Status.ERROR -> {
                    (fragment.binding.actionView as CircularProgressIndicator).isGone = true
                    val activity = fragment.requireActivity()
                    // The error is shown only when the host is a BaseActivity, so any other host
                    // just hides the spinner. The resource is passed on to ResourceHandler case 0.
                    if (activity is BaseActivity) {
                        activity.showError(
                            it.msgRes,
                            ResourceHandler(activity, 0, it)
                        )
                    }
                }
                Resource.Status.SUCCESS -> {
                    (fragment.binding.actionView as CircularProgressIndicator).isGone = true
                    // The activity is taken before dismiss, so the confirmation dialog is built on
                    // the activity rather than on the fragment being closed.
                    val activity = fragment.requireActivity()
                    fragment.dismiss()
                    val dialog = MaterialAlertDialogBuilder(activity)
                        .setIcon(R.drawable.pin_img)
                        .setTitle(R.string.code_updated)
                        .setMessage(R.string.double_authentication_des)
                        .setPositiveButton(
                            R.string.made,
                            DialogClickListener(0, activity)
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                    // The icon is tinted with the theme's colorPrimary, resolved through
                    // TypedValue.data. If the dialog has no icon view, tinting is skipped.
                    dialog.findViewById<ImageView>(android.R.id.icon)
                        ?.setColorFilter(
                            TypedValue().run {
                                activity.theme.resolveAttribute(R.attr.colorPrimary, this, true)
                                data
                            },
                            PorterDuff.Mode.SRC_IN
                        )
                }
            }
        }

        private fun onScreenshotUploadResult(target: PurchaseSuccessDialog, it: Resource<*>) {
            (target.activity as BaseActivity).run {
                try {
                    // Any exception raised while handling a state is printed and not rethrown, so
                    // the observer stays registered.
                    when (it.status) {
                        Resource.Status.LOADING -> showLoading()
                        Resource.Status.ERROR -> {
                            showError(
                                it.msgRes,
                                ResourceMessageTask(this, it, 0)
                            )
                        }
                        // SUCCESS first dismisses the loading dialog that LOADING opened, then
                        // shows the server message.
                        Resource.Status.SUCCESS -> {
                            loadingDialog?.dismiss()
                            val dialog = MaterialAlertDialogBuilder(this)
                                .setIcon(R.drawable.pin_img)
                                .setTitle(R.string.code_updated)
                                .setMessage(it.msg)
                                .setPositiveButton(R.string.close, null)
                                .show()
                            dialog.findViewById<ImageView>(android.R.id.icon)?.setColorFilter(
                                TypedValue().run {
                                    theme.resolveAttribute(R.attr.colorPrimary, this, true)
                                    data
                                },
                                PorterDuff.Mode.SRC_IN
                            )
                            // The purchase dialog is closed last, after the alert is already
                            // attached to the activity.
                            target.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun updateGenderChoice(target: ChangeNameActivity, it: OwnerUser) {
            target.binding.run {
                // The gender group appears only when editGender is true. A gender byte of 1
                // preselects male, and any other value preselects female.
                if (it.editGender) {
                    (genderGroup as RadioGroup).run {
                        check(if (it.gender == 1.toByte()) (maleRadio as MaterialRadioButton).id else (femaleRadio as MaterialRadioButton).id)
                        isVisible = true
                    }
                } else {
                    (genderGroup as RadioGroup).isGone = true
                }
            }
        }

        private fun applyProfileGroupScreenshotPolicy(target: ProfileGroupActivity, it: OwnerUser) {
            if (it.pvScreenshot) target.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        private fun updateCameraMaxSize(target: CameraActivity, it: OwnerUser) {
            // Leaves some room below the owner's upload limit
            with(target.binding.cameraView as CameraView) {
                // For example, a maxMsgFileSize of 5,000,000 caps recorded video at 4,900,000.
                setVideoMaxSize((it.maxMsgFileSize - 100000).toLong())
            }
        }

        private fun applyVideoScreenshotPolicy(target: VideoActivity, it: OwnerUser) {
            // Unlike the profile-group and block screens, the decision depends on the user being
            // viewed, through allowPvScreenshotForOwner.
            if (it.allowPvScreenshotForOwner(target.user)) target.window.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        private fun applyPhotoScreenshotPolicy(target: PhotoActivity, it: OwnerUser) {
            if (it.allowPvScreenshotForOwner(target.user)) target.window.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        private fun applyRequestScreenshotPolicy(target: RequestActivity, it: List<OwnerUser>) {
            // Only the first owner in the list is checked, and an empty list leaves FLAG_SECURE in
            // place.
            if (it.isNotEmpty() && it[0].pvScreenshot) target.window.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        private fun applyBlockUsersScreenshotPolicy(target: BlockUsersActivity, it: OwnerUser) {
            if (it.pvScreenshot) target.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        private fun applyAvatarScreenshotPolicy(target: AvatarActivity, it: OwnerUser) {
            if (it.allowPvScreenshotForOwner(target.user)) target.window.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
}
