/*
 * Drives the payment page's WebView. The binding's progress indicator shows while a page loads and
 * hides when it finishes or fails. Navigation is filtered: a URL starting with the base URL plus
 * verifyPayment goes to the host's paymentListener with the product instead of loading. The
 * holder's binding must be a PaymentPageBinding, as the callbacks cast it.
 */
package app.chat.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.App;
import chat.pechpech.model.entity.BankPayment;
import chat.pechpech.model.entity.Product;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.ProductObserver;
import app.cards.PaymentPageBinding;
import app.config.ContextHolder;
import kotlin.text.StringsKt;

public final class PaymentWebViewClient extends WebViewClient {
    public final ProductHost host;
    public final Product product;
    public final BindingViewHolder holder;

    public PaymentWebViewClient(ProductHost productFragment, Product product, BindingViewHolder viewHolder) {
        this.host = productFragment;
        this.product = product;
        this.holder = viewHolder;
    }

    /**
     * Hides the indicator and stops the pull-to-refresh spinner. WebViewClient passes the page URL
     * here, so the title view shows that address, or an empty string for null.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        ((CircularProgressIndicator) ((PaymentPageBinding) this.holder.binding).progressIndicator).setVisibility(8);
        ((SwipeRefreshLayout) ((PaymentPageBinding) this.holder.binding).swipeRefresh).setRefreshing(false);
        ((MaterialTextView) ((PaymentPageBinding) this.holder.binding).titleView).setText(str == null ? "" : str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        ((CircularProgressIndicator) ((PaymentPageBinding) this.holder.binding).progressIndicator).setVisibility(0);
    }

    /**
     * An error only hides the indicator; the refresh spinner and the title are left as they are.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        ((CircularProgressIndicator) ((PaymentPageBinding) this.holder.binding).progressIndicator).setVisibility(8);
    }

    // The payment verification URL goes to the listener; other https pages load in the view, the rest is blocked.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        Context appContext = App.context;
        // A case-sensitive prefix match against the base URL followed by verifyPayment.
        if (StringsKt.startsWith(uri, ContextHolder.getBaseUrl().concat("verifyPayment"), false)) {
            ProductObserver observer = this.host.paymentListener;
            if (observer != null) {
                // The product must be a BankPayment. It is given the full verification URL before
                // the listener receives it.
                Product product = this.product;
                ((BankPayment) product).setUrl(uri);
                observer.invoke(product);
                // Returning true stops the WebView from loading this URL itself.
                return true;
            }
        } else if (StringsKt.startsWith(uri, "https", false)) {
            // Returning false lets the WebView load the page. The match is case-sensitive, so an
            // http link, for example, falls through to true.
            return false;
        }
        // Reached for URLs that do not start with https, and for verification URLs when no
        // listener is set; neither is loaded.
        return true;
    }
}
