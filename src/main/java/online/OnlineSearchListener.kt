package online

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import app.ui.DelayedMainMessage
import chat.pechpech.view.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The online users' search in the drawer: the server is asked again a moment after the text stops
 * changing (a newer change cancels the waiting one), at once on submit.
 */
class OnlineSearchListener(private val activity: MainActivity) : SearchView.OnQueryTextListener {
    private var job: Job? = null

    override fun onQueryTextChange(newText: String?): Boolean {
        job?.cancel()
        job = activity.lifecycleScope.launch(block = DelayedMainMessage(activity, newText ?: ""))
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        job?.cancel()
        MainActivity.showMessage(activity, query ?: "", false)
        return true
    }
}
