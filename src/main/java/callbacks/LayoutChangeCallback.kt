package callbacks

import android.view.View
import chat.pechpech.view.ChatActivity

/**
 * Layout changes of the chat's message list. Kind 3: when the list gets shorter (the keyboard or
 * a panel opened) while its newest message was in view, it is kept in view.
 */
class LayoutChangeCallback(private val kind: Int, private val activity: ChatActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (bottom < oldBottom && activity.autoScroll) {
            val last = activity.messageAdapter.itemCount - 1
            if (last >= 0) view.post { activity.layoutManager.scrollToPosition(last) }
        }
    }
}
