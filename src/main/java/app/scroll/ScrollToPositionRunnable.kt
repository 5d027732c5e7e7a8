package app.scroll

import app.chat.bubble.MessageAdapter

/**
 * Scrolls the chat's list smoothly to a message (a replied one near the one tapped); kind tells
 * the callers apart.
 */
class ScrollToPositionRunnable(
    private val position: Int,
    private val kind: Int,
    private val adapter: MessageAdapter
) : Runnable {
    override fun run() {
        adapter.recyclerView.smoothScrollToPosition(position)
    }
}
