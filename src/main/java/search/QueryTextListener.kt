package search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import app.ui.requestLoadJob
import chat.pechpech.view.RequestActivity
import kotlinx.coroutines.launch

/**
 * The requests' search box: each change of the text searches again after a short pause, and a
 * newer change cancels the search still waiting.
 */
class QueryTextListener(private val activity: RequestActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        activity.job?.cancel()
        activity.job = activity.lifecycleScope.launch { requestLoadJob(activity, newText ?: "") }
        return true
    }
}
