/*
 * Sets up process-wide state at application start: it stores the context in holders, opens shared
 * preferences and the ObjectBox store, and starts Fresco. Its companion offers one coroutine scope
 * under three names and a payment flag also read as loading.
 */
package chat.pechpech

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.util.ContextHolder
import app.util.PrefsHolder
import app.util.StoreHolder
import chat.pechpech.model.entity.MyObjectBox
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class App : Application(), Configuration.Provider {
    // WorkManager starts on demand with this configuration: its own initialiser comes with the
    // library's manifest, which is not merged here.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // These must run before any code reads context, appContext or the holders; the lateinit
        // fields throw until set.
        context = this
        appContext = this
        ContextHolder.context = this
        PrefsHolder.prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        StoreHolder.store = MyObjectBox.builder().androidContext(this).build()
        Fresco.initialize(this)
    }

    companion object {
        @JvmField
        val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        @JvmField
        val scope: CoroutineScope = appScope

        @JvmField
        val applicationScope: CoroutineScope = appScope

        lateinit var context: Context

        lateinit var appContext: Context

        var paymentInProgress = false

        var loading: Boolean
            get() = paymentInProgress
            set(value) {
                paymentInProgress = value
            }
    }
}
