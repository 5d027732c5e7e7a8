package app.chat.bubble

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

/**
 * What the message adapter makes on first use, by kind: 15 the dispatcher its bubbles prepare
 * media on, 16 the lock its bubbles take while they do.
 */
class AdapterDefaults(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        15 -> Dispatchers.IO
        else -> Mutex(false)
    }
}
