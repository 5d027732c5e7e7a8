package widgets

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import chat.pechpech.view.ChatActivity

/**
 * Swipe a chat message aside to reply to it: the bubble follows the finger up to a third of the
 * list's width and springs back; past REPLY_FRACTION of that the message is handed to onReply.
 */
class SwipeReplyCallback(
    private val activity: ChatActivity,
    private val onReply: (Int) -> Unit
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val message = activity.messageAdapter.getMessage(viewHolder.bindingAdapterPosition)
        if (message == null || !message.isChatMessage) return 0
        return makeMovementFlags(0, ItemTouchHelper.START)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    // A swipe never removes the bubble: it is handed on and drawn back in place.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        activity.messageAdapter.notifyItemChanged(position)
        if (position != RecyclerView.NO_POSITION) onReply(position)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = REPLY_FRACTION / 3f

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val limit = recyclerView.width / 3f
        super.onChildDraw(c, recyclerView, viewHolder, dX.coerceIn(-limit, limit), dY, actionState, isCurrentlyActive)
    }

    companion object {
        const val REPLY_FRACTION = 0.5f
    }
}
