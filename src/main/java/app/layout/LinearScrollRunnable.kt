package app.layout

import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.bubble.MessageAdapter

/**
 * Jumps the chat's list to a message far from the one in view, placing it a third of the way
 * down the list; kind tells the callers apart.
 */
class LinearScrollRunnable(
    private val position: Int,
    private val kind: Int,
    private val manager: LinearLayoutManager,
    private val adapter: MessageAdapter
) : Runnable {
    override fun run() {
        manager.scrollToPositionWithOffset(position, adapter.recyclerView.height / 3)
    }
}
