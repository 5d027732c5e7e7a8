package session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import app.callbacks.AppSettingsHolder
import app.util.ContextHolder
import app.util.PrefsHolder

/**
 * Follows whether the app is in the foreground, and locks it with the passcode when it comes back:
 * with the passcode on, a start of the app and a return after at least the auto-lock delay
 * (pref_auto_lock, in seconds) show the lock over the screen that comes up. The main screen reports
 * its starts; from the first report on, the app's screens are followed.
 */
object ForegroundTracker : Application.ActivityLifecycleCallbacks {
    // The application whose screens are followed (a new one, as in each test, is followed anew).
    private var registered: Application? = null
    private var started = 0
    // When the app's last screen stopped, on the elapsed-time clock; -1 while the app has not left.
    private var backgroundSince = -1L
    private var changingConfiguration = false
    private var lockPending = false

    @JvmStatic
    fun onForeground() {
        val application = ContextHolder.context().applicationContext as Application
        if (registered === application) return
        registered = application
        application.registerActivityLifecycleCallbacks(this)
        // The reporting screen has started already: this is the start of the app.
        started = 1
        lockPending = isLockDue()
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ > 0) return
        if (changingConfiguration) {
            changingConfiguration = false
        } else {
            lockPending = isLockDue()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (lockPending && activity is FragmentActivity) {
            lockPending = false
            showLock(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0) started--
        if (started > 0) return
        // A screen recreated for a new configuration does not leave the app.
        if (activity.isChangingConfigurations) {
            changingConfiguration = true
        } else {
            backgroundSince = SystemClock.elapsedRealtime()
        }
    }

    private fun isLockDue(): Boolean {
        val context = ContextHolder.context()
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        if (!settings.getBoolean("pref_passcode_enable", false)) return false
        if (backgroundSince < 0) return true
        val delaySeconds = settings.getString("pref_auto_lock", "0")?.toLongOrNull() ?: 0L
        return SystemClock.elapsedRealtime() - backgroundSince >= delaySeconds * 1000L
    }

    private fun showLock(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(AppSettingsHolder.TAG) != null) return
        val settings = PreferenceManager.getDefaultSharedPreferences(activity)
        val lock = AppSettingsHolder()
        lock.arguments = bundleOf(
            "appPin" to (PrefsHolder.prefs.getString("passcode", "0000") ?: ""),
            "isFingerprintEnabled" to settings.getBoolean("pref_fingerprint", true)
        )
        lock.show(fragmentManager, AppSettingsHolder.TAG)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
