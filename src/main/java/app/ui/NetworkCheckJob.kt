/*
 * Checks whether the device has a usable network before starting a contact update, then dismisses
 * the timer dialog after a random wait and shows a message.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import chat.pechpech.view.ChatActivity
import kotlinx.coroutines.delay
import kotlin.random.Random

suspend fun networkCheckJob(activity: ChatActivity) {
    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the active network counts as connected only if it uses Wi-Fi, cellular, Ethernet
    // or Bluetooth; older versions use NetworkInfo.isConnected instead.
    val connected = if (Build.VERSION.SDK_INT >= 23) {
        val network = cm.activeNetwork
        network?.let { cm.getNetworkCapabilities(it) }?.let { nc ->
            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } ?: false
    } else {
        cm.activeNetworkInfo?.isConnected ?: false
    }
    // Offline, the job shows a message and returns without starting the contact update or
    // dismissing the dialog.
    if (!connected) {
        activity.showMessage(2131952111)
        return
    }
    ContactUpdateEvent.start(activity)
    // Waits between 2000 and 4999 ms, because the upper bound of nextLong is exclusive.
    delay(Random.nextLong(2000L, 5000L))
    activity.timerDialog?.dismiss()
    activity.showMessage(2131952201)
}
