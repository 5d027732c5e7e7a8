package app.ui

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import chat.pechpech.view.MainActivity
import kotlinx.coroutines.launch

/**
 * The chat search at the top of the main screen (the query callbacks of MainEventListener): each
 * change filters the chats after a short pause, and a newer change cancels the one still waiting;
 * submitting filters at once.
 */
class MainQueryListener(private val activity: MainActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        activity.pendingJob?.cancel(null)
        activity.pendingJob = activity.lifecycleScope.launch(block = DelayedMainShortMessage(activity, newText ?: ""))
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        activity.pendingJob?.cancel(null)
        MainActivity.performSearch(activity, query, true)
        return true
    }
}
