package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks.PurchaseSheetFragment

/**
 * Window insets of a sheet; [kind] names the sheet. Kind 5 is the store sheet: its list keeps
 * clear of the navigation bar and of the keyboard, which the bank pages open.
 */
class InsetsListener(private val kind: Int, private val owner: Any) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            5 -> {
                val fragment = owner as PurchaseSheetFragment
                val bottom = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()
                ).bottom
                val list = fragment.binding.root
                list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, bottom)
            }
        }
        return insets
    }
}
