package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.callbacks.PurchaseSheetFragment;
import app.chat.bubble.BindingViewHolder;
import app.chat.bubble.ProductViewHolder;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;
import stubserver.Store;
import stubserver.UserLists;

/** A credit pack paid through the bank gateway page that the store sheet shows. */
@RunWith(RobolectricTestRunner.class)
public class BankGatewayTest {
    private final StandInServer server = new StandInServer();
    private String base;

    @Before
    public void start() throws Exception {
        base = Shop.signIn(server);
        // The pack is priced "50,000 Toman", and the return link asserted below carries the same
        // amount as amount=50000.
        Store.of(server).addPack("credit_100", "100 credits", "50,000 Toman", 100);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theGatewayPagesUnpaidReturnShowsTheServersMessage() throws Exception {
        PurchaseSheetFragment sheet = Shop.openStore(Shop.openMain());
        ProductViewHolder pack = (ProductViewHolder) sheet.binding.getRoot()
                .getChildViewHolder(Shop.row(sheet.binding.getRoot(), 0));
        pack.binding.purchaseButton.performClick();
        // Waits until the first row's item type becomes 5, after which that row's binding is read
        // for its web view.
        Shop.until(() -> Shop.rows(sheet).get(0).getItemType() == 5);
        BindingViewHolder page = (BindingViewHolder) sheet.binding.getRoot()
                .getChildViewHolder(Shop.row(sheet.binding.getRoot(), 0));
        WebView web = (WebView) ((payments.GalleryItemBinding) page.binding).webOrTimeView;

        // The gateway's page, as the web view loads it, takes no money; its link goes back to the app.
        String html;
        // The web view under Robolectric only records the URL it was asked to load, so the page is
        // fetched with a separate OkHttp call.
        try (Response gateway = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            html = gateway.body().string();
        }
        // Takes the first double-quoted href on the page; the page's HTML is passed as the
        // assertion message so a failure shows what was served.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        String back = link.group(1);
        assertTrue(back, back.startsWith(base + "verifyPayment?amount=50000&Authority="));
        // A true answer means the app's web view client handles the return link itself instead of
        // letting the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(back)));

        // The sheet's own dialog is excluded so the wait ends only when a different dialog is the
        // latest one and is showing.
        Shop.until(() -> ShadowDialog.getLatestDialog() != sheet.getDialog() && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        String texts = Shop.texts(shown.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("The payment was not made"));
        assertEquals(UserLists.FAILED, UserLists.of(server).stateOf(Uri.parse(back).getQueryParameter("Authority")));
        assertEquals(0, Store.of(server).creditOf(Shop.OWNER));
    }

    /**
     * A minimal request for the web view client: a main-frame GET redirect with no user gesture
     * and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
