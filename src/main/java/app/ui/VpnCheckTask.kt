/*
 * After a one-second delay, scans the device's network interfaces once and shows a notice on
 * MainActivity if any interface that is up has a name containing tun, ppp or pptp. The scan stops
 * at the first match. A SocketException while listing interfaces is printed and counts as no
 * match.
 */
package app.ui

import chat.pechpech.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

class VpnCheckTask(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    constructor(activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        var tunnelFound = false
        try {
            val iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator()
            while (iterator.hasNext()) {
                val networkInterface = iterator.next()
                if (networkInterface.isUp) {
                    // Matching is by substring and case-sensitive, so tun0 or ppp0 match but TUN0
                    // does not.
                    val name = networkInterface.name
                    // An active interface named like a tunnel device means a VPN is running
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        tunnelFound = true
                        break
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        if (tunnelFound) {
            activity.showNotice(2131952305)
        }
    }
}
