package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * One permission request: what to ask for, the explanation shown before asking (title, message,
 * icons) and the callbacks for the answer.
 */
open class PermissionRequest(private val host: PermissionHost) {
    /** A request made from fragment. */
    constructor(fragment: Fragment) : this(PermissionHost(fragment))

    /** The screen the request is made from, as a context. */
    fun context(): Context = host.context()

    var permissions: Array<String> = emptyArray()
    var icons: IntArray? = null
    var iconsEnabled = false
    var message: String? = null
    var messageEnabled = false
    var allowDismiss = false
    var skipIfGranted = false
    var onGranted: (() -> Any?)? = null
    var onDenied: (() -> Any?)? = null
    var onPermanentDenial: (() -> Any?)? = null
    var onComplete: (() -> Any?)? = null
    var onDismiss: (() -> Any?)? = null
    private var titleRes = 0

    fun setTitle(titleRes: Int) {
        this.titleRes = titleRes
    }

    /**
     * Already granted permissions skip the explanation. Otherwise, with the message or the icons
     * enabled, the explanation comes first, then the system asks.
     */
    fun request() {
        val callback = PermissionCallback(onGranted, onDenied, onPermanentDenial, onComplete, onDismiss)
        if (host.isGranted(permissions)) {
            // skipIfGranted answers here; otherwise the system is asked and answers at once.
            if (skipIfGranted) {
                callback.onResult(permissions, IntArray(permissions.size), BooleanArray(permissions.size))
            } else {
                request(callback)
            }
            return
        }
        if ((messageEnabled && message != null) || (iconsEnabled && icons?.isNotEmpty() == true)) {
            showRationale(callback)
        } else {
            request(callback)
        }
    }

    fun request(callback: PermissionCallback) = host.requestPermissions(permissions, callback)

    /**
     * Explains the request in a dialog; its button asks the system. With allowDismiss the dialog
     * can also be closed without asking, which calls onDismiss.
     */
    fun showRationale(callback: PermissionCallback) {
        val builder = MaterialAlertDialogBuilder(host.context())
        if (titleRes != 0) {
            builder.setTitle(titleRes)
        }
        message?.let { builder.setMessage(it) }
        icons?.firstOrNull()?.let { builder.setIcon(it) }
        builder.setPositiveButton(android.R.string.ok) { _, _ -> request(callback) }
        builder.setCancelable(allowDismiss)
        if (allowDismiss) {
            builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            builder.setOnCancelListener { callback.onDismissed() }
        }
        builder.show()
    }
}
