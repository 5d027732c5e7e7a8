package app.permission

import android.content.pm.PackageManager

/**
 * Receives the answer to one permission request and calls the matching callback, then
 * onComplete. A denial the system will not ask about again (no rationale to show) goes to
 * onPermanentDenial when there is one, otherwise to onDenied.
 */
class PermissionCallback(
    val onGranted: (() -> Any?)?,
    val onDenied: (() -> Any?)?,
    val onPermanentDenial: (() -> Any?)?,
    val onComplete: (() -> Any?)?,
    val onDismiss: (() -> Any?)?
) {
    fun onResult(permissions: Array<String>, grantResults: IntArray, showRationale: BooleanArray) {
        // An interrupted request comes back with no results; it counts as denied.
        val denied = permissions.indices.filter {
            grantResults.getOrElse(it) { PackageManager.PERMISSION_DENIED } != PackageManager.PERMISSION_GRANTED
        }
        when {
            denied.isEmpty() -> onGranted?.invoke()
            onPermanentDenial != null && denied.any { !showRationale.getOrElse(it) { true } } -> onPermanentDenial.invoke()
            else -> onDenied?.invoke()
        }
        onComplete?.invoke()
    }

    fun onRequestResult(permissions: Array<String>, grantResults: IntArray, showRationale: BooleanArray) =
        onResult(permissions, grantResults, showRationale)

    /**
     * The rationale was closed without asking.
     */
    fun onDismissed() {
        onDismiss?.invoke()
        onComplete?.invoke()
    }
}
