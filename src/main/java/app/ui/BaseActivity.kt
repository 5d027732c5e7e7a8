package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import chat.pechpech.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Base of the app's screens. The screen draws edge to edge and gets the window insets of its
 * content view. The loading, message and confirm dialogs share alertDialog, so showing one
 * dismisses the one before.
 */
open class BaseActivity : AppCompatActivity(), OnApplyWindowInsetsListener {
    @JvmField
    var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (view != null) ViewCompat.setOnApplyWindowInsetsListener(view, this)
    }

    /**
     * Pads the content view by the system bars, the display cutout and the keyboard. Screens that
     * lay out their own insets override this.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        )
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    fun showLoading() {
        val progress = CircularProgressIndicator(this)
        progress.isIndeterminate = true
        val frame = FrameLayout(this)
        val space = (resources.displayMetrics.density * 24f).toInt()
        frame.setPadding(space, space, space, space)
        frame.addView(
            progress,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        show(MaterialAlertDialogBuilder(this).setView(frame).setCancelable(false))
    }

    fun showMessage(msgRes: Int) {
        showMessage(getString(msgRes))
    }

    fun showMessage(message: String) {
        show(MaterialAlertDialogBuilder(this).setMessage(message).setPositiveButton(R.string.ok, null))
    }

    /**
     * A message from the server is shown under the text of msgRes as its title. Without one, the
     * text of msgRes formatted with args is the message.
     */
    fun showMessage(msgRes: Int, message: String?, vararg args: Any?) {
        val text = when {
            msgRes == 0 -> null
            args.isEmpty() -> getString(msgRes)
            else -> getString(msgRes, *args)
        }
        if (message.isNullOrEmpty()) {
            if (text != null) showMessage(text) else alertDialog?.dismiss()
            return
        }
        show(MaterialAlertDialogBuilder(this).setTitle(text).setMessage(message).setPositiveButton(R.string.ok, null))
    }

    /**
     * Ends the loading state of a failed request. onError shows the failure, whose text is msgRes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showError(msgRes: Int, onError: () -> Any?) {
        alertDialog?.dismiss()
        onError()
    }

    fun showToast(msgRes: Int) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * onConfirm runs only when the positive button is pressed.
     */
    fun showConfirmDialog(titleRes: Int, message: String?, onConfirm: () -> Any?) {
        show(
            MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.cancel, null)
        )
    }

    private fun show(builder: MaterialAlertDialogBuilder) {
        alertDialog?.dismiss()
        // A finishing screen has no window left to show a dialog in.
        if (isFinishing || isDestroyed) return
        alertDialog = builder.show()
    }

    companion object {
        @JvmStatic
        fun showLoading(activity: BaseActivity) {
            activity.showLoading()
        }

        @JvmStatic
        fun showMessage(activity: BaseActivity, msgRes: Int, message: String?, vararg args: Any?) {
            activity.showMessage(msgRes, message, *args)
        }

        @JvmStatic
        fun showConfirmDialog(activity: BaseActivity, titleRes: Int, message: String?, onConfirm: () -> Any?) {
            activity.showConfirmDialog(titleRes, message, onConfirm)
        }
    }
}
