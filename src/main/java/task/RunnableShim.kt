package task

import app.chat.bubble.MessageAdapter
import app.chat.bubble.TransactionsAdapter

/**
 * A job of a list posted to run after the current bind pass, picked by kind; target must be the
 * adapter that kind casts to. Kind 10: the chat's message list reached its top, so its load-more
 * action runs. Kind 13: the transaction list reached its last row, so the next page is asked for.
 */
class RunnableShim(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (target as MessageAdapter).loadMoreListener?.invoke()
            13 -> (target as TransactionsAdapter).loadMoreListener?.invoke()
            else -> throw IllegalArgumentException("No job of kind $kind")
        }
    }
}
