package refresh

import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.bubble.BindingViewHolder
import chat.pechpech.view.TransactionsActivity
import payments.GalleryItemBinding

/**
 * A pull-to-refresh, picked by kind; target must be what that kind casts to. Kind 8: the
 * transaction history starts over from its first page. Kind 19: the bank payment page reloads.
 */
class RefreshListener(private val kind: Int, private val target: Any) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            8 -> (target as TransactionsActivity).viewModel.load(true)
            19 -> (((target as BindingViewHolder).binding as GalleryItemBinding).webOrTimeView as WebView).reload()
            else -> throw IllegalArgumentException("No refresh of kind $kind")
        }
    }
}
