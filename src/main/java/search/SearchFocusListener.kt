package search

import android.view.View
import chat.pechpech.view.MainActivity

/**
 * Focus of a search box; [kind] 2 is the main screen's chat search: while it is focused the search
 * bar stays pinned and the groups strip is hidden, and both come back when it leaves with no query.
 */
class SearchFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val activity = target as MainActivity
        if (hasFocus) {
            activity.setAppBarVisible(false)
        } else if (activity.binding.searchView.query.isNullOrEmpty()) {
            activity.setAppBarVisible(true)
        }
    }
}
