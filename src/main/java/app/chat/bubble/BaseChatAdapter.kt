package app.chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Place
import com.google.android.material.textview.MaterialTextView

/**
 * The names offered for a typed name. A tapped name goes to listener; a row of type -2 shows a
 * failure and a tap on it runs retry.
 */
class BaseChatAdapter(
    context: Context,
    @Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView,
    private val retry: () -> Any,
) : BaseItemAdapter(
    // Defaults bits: no loading layout (4), not selectable (32), dim alpha (128), large images (256)
    context, EntityDiffCallback(4), 0, retry, R.layout.name_suggestion_item, false, 0.4f, null,
    4 or 32 or 128 or 256
) {
    @JvmField
    var listener: ((Any?) -> Any?)? = null

    /** A tapped name, as the shared name rows report it. */
    val onNameClick: ((Any?) -> Any?)? get() = listener

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == -4 || i == -5) return super.onCreateViewHolder(viewGroup, i)
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.name_suggestion_item, viewGroup, false)
        // The edit profile screen's name field lists places too: provinces (1) and cities (2)
        if (i == 1 || i == 2) return PlaceHolder(view)
        return NameHolder(view)
    }

    /** A place row: a city with its province, or a province; a tapped city goes to listener. */
    private inner class PlaceHolder(view: View) : BaseItemViewHolder(this@BaseChatAdapter, view) {
        private val text: MaterialTextView = view.findViewById(R.id.title)
        private val details: MaterialTextView = view.findViewById(R.id.description)

        override fun bind(item: Item) {
            val place = item as Place
            text.text = place.placeName
            val province = (place as? City)?.state?.name.orEmpty()
            details.text = province
            details.visibility = if (province.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun onItemClick(item: Item, position: Int) {
            if (item is City) listener?.invoke(item)
        }
    }

    private inner class NameHolder(view: View) : BaseItemViewHolder(this@BaseChatAdapter, view) {
        private val text: MaterialTextView = view.findViewById(R.id.title)
        private val details: MaterialTextView = view.findViewById(R.id.description)

        override fun bind(item: Item) {
            val name = item as Name
            if (name.itemType == -2) {
                text.setText(R.string.try_again_please)
                details.text = name.details ?: if (name.detailsRes != 0) text.context.getString(name.detailsRes) else null
                details.visibility = View.VISIBLE
            } else {
                text.text = name.text
                details.visibility = View.GONE
            }
        }

        override fun onItemClick(item: Item, position: Int) {
            val name = item as Name
            if (name.itemType == -2) retry() else listener?.invoke(name.text)
        }
    }
}
