package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * The screen a permission request is made from: a fragment given to the constructor, or the
 * activity set afterwards.
 */
class PermissionHost() {
    var activity: ComponentActivity? = null
    private var fragment: Fragment? = null

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    fun context(): Context =
        fragment?.requireContext() ?: activity ?: throw IllegalStateException("PermissionHost has no activity or fragment")

    fun isGranted(permissions: Array<String>): Boolean = PermissionHelper.areGranted(context(), *permissions)

    /**
     * Asks the system for the permissions and hands the answer to callback. A fragment gets the
     * answer in its onRequestPermissionsResult, which looks the callback up in
     * PermissionRegistry; an activity's answer comes through its activity result registry.
     */
    @Suppress("DEPRECATION")
    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback) {
        val fragment = fragment
        if (fragment != null) {
            fragment.requestPermissions(permissions, PermissionRegistry.register(callback))
            return
        }
        val activity = activity ?: throw IllegalStateException("PermissionHost has no activity or fragment")
        val key = "app.permission.request#" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            launcher?.unregister()
            val results = IntArray(permissions.size) {
                if (granted[permissions[it]] == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            val showRationale = BooleanArray(permissions.size) {
                results[it] != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it])
            }
            callback.onResult(permissions, results, showRationale)
        }
        launcher.launch(permissions)
    }
}
