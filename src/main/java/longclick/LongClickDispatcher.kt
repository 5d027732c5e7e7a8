package longclick

import android.view.View
import app.chat.bubble.BaseItemViewHolder
import chat.pechpech.model.entity.Item

/**
 * Long presses, picked by [kind]. 1: a row of a selectable item list starts or changes the
 * selection with it (rows of other types, the loading and empty rows, are left alone).
 */
class LongClickDispatcher(val kind: Int, val target: Any) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val holder = target as BaseItemViewHolder
        val adapter = holder.adapter
        val position = holder.adapterPosition
        if (!adapter.selectable || position == -1) return false
        val item = adapter.currentList[position] as Item
        if (item.itemType < -1) return false
        holder.toggleSelection(item, position)
        return true
    }
}
