package binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * The store's bank payment page as its adapter builds it (kind 12 of payments.GalleryItemBinding:
 * close button, progress, refresh layout, address text and web view).
 */
public final class GalleryItemBinding extends payments.GalleryItemBinding {
    public GalleryItemBinding(ViewGroup root, View closeView, View progressView, View refreshLayout,
            View textView, View webView, int kind) {
        super(root, closeView, progressView, refreshLayout, textView, webView, kind);
    }
}
