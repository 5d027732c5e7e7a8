package chatui

import androidx.lifecycle.Observer

/**
 * Hands each value a LiveData of the chat screen observes to one of the screen's callbacks.
 */
class ChatObserverAdapter(private val target: (Any?) -> Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        target(value)
    }
}
