package compat

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi

/**
 * WebView settings that exist only from API 26 (Android 8.0) on; the callers check the version.
 */
object WebViewCompatHelper {

    /** Safe Browsing checks every page the payment gateway leads to. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun configureSettings(settings: WebSettings) {
        settings.safeBrowsingEnabled = true
    }

    /** The page's renderer stays important and is not killed while the app is in the background. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun configureWebView(webView: WebView) {
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
    }
}
