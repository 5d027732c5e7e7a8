package app.chat.bubble

import android.view.View

/**
 * Taps on the store's rows. Kind 0: the close button of the bank payment page; kind 1: the button
 * of a product's success row. Both run the listener the sheet set for them, which closes it.
 */
class ClickListener(private val adapter: ProductHost, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (adapter as ProductAdapter).themeListener?.invoke()
            1 -> (adapter as ProductAdapter).productListener?.invoke()
            else -> throw IllegalArgumentException("No click of kind $kind")
        }
    }
}
