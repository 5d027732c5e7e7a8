package app.chat.bubble

import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import payments.GalleryItemBinding

/**
 * Pull-to-refresh of the bank payment page works only while the page is scrolled to its top, so
 * scrolling the page up is not taken for a refresh.
 */
class ScrollRefreshListener(private val holder: BindingViewHolder) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val binding = holder.binding as GalleryItemBinding
        val webView = binding.webOrTimeView as WebView
        (binding.refreshOrRefIdView as SwipeRefreshLayout).isEnabled = webView.scrollY == 0
    }
}
