/*
 * Hides a progress indicator once a WebView finishes loading a page. It uses GONE, so the
 * indicator also gives up its layout space.
 */
package app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebProgressClient extends WebViewClient
{

    public final CircularProgressIndicator progress;

    public WebProgressClient(CircularProgressIndicator progress) {
        super();
        this.progress = progress;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can run more than once for one load. Setting GONE again changes nothing,
        // and nothing here makes the indicator visible again.
        progress.setVisibility(View.GONE);
    }
}
