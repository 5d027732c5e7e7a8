package app.billing.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Connection of one purchase session to the Cafe Bazaar billing service. [client] is set while
 * the service is bound, and disconnecting unbinds it.
 */
class BillingConnection(private val context: Context) {
    var client: Client? = null
        private set

    /** Binds the billing service; false when Bazaar is not installed or refuses the binding. */
    fun connect(): Boolean {
        val intent = Intent(BILLING_ACTION).setPackage(BAZAAR_PACKAGE)
        val candidate = Client()
        val bound = try {
            context.bindService(intent, candidate, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (bound) client = candidate
        return bound
    }

    inner class Client : ServiceConnection {
        var service: IBinder? = null
            private set

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = binder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }

        fun disconnect() {
            try {
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            service = null
            client = null
        }
    }

    companion object {
        const val BAZAAR_PACKAGE = "com.farsitel.bazaar"
        const val BILLING_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND"
    }
}
