package chat.pechpech.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.BaseItemAdapter
import app.chat.bubble.BaseItemViewHolder
import app.chat.bubble.EntityDiffCallback
import chat.pechpech.R
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Place
import chat.pechpech.model.entity.State
import com.google.android.material.textview.MaterialTextView

/**
 * The places of the edit profile screen's city field: provinces, which open to show their cities
 * when tapped, and cities, which go to listener when tapped. A row of type -5 says no city was
 * found; a row of type -2 shows a failure and a tap on it runs retry.
 */
class CitiesAdapter(
    context: Context,
    private val retry: () -> Unit,
) : BaseItemAdapter(
    // Defaults bits: no error layout (4), not selectable (32), dim alpha (128), large images (256)
    context, EntityDiffCallback(0), 0, retry, R.layout.name_suggestion_item, false, 0.4f, null,
    4 or 32 or 128 or 256
) {
    var listener: ((Any?) -> Unit)? = null

    /**
     * Shows the places: the provinces, or the cities a search found (the list is typed as cities
     * by its caller, but holds provinces too, so its items are not read as cities here).
     */
    fun submitItems(items: List<City>?) = submitWithSelection(items)

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.name_suggestion_item, viewGroup, false)
        return PlaceHolder(view)
    }

    private fun toggle(state: State) {
        val rows = ArrayList<Item>()
        for (i in 0 until itemCount) rows.add(getItem(i) as Item)
        val at = rows.indexOf(state)
        if (at < 0) return
        if (state.isExpanded) {
            rows.removeAll { it is City && it.state.id == state.id && it.itemType >= 0 }
        } else {
            rows.addAll(at + 1, state.cities)
        }
        // A copy, so the list differ sees the province change state
        val opened = state.copy().also { it.isExpanded = !state.isExpanded }
        rows[at] = opened
        submitList(rows)
    }

    private inner class PlaceHolder(view: View) : BaseItemViewHolder(this@CitiesAdapter, view) {
        private val text: MaterialTextView = view.findViewById(R.id.title)
        private val details: MaterialTextView = view.findViewById(R.id.description)

        override fun bind(item: Item) {
            val place = item as Place
            details.visibility = View.GONE
            when {
                place.itemType == -5 || place.itemType == -2 -> {
                    text.setText(if (place.titleRes != 0) place.titleRes else R.string.try_again_please)
                    val message = place.details
                        ?: if (place.detailsRes != 0) text.context.getString(place.detailsRes) else null
                    if (message != null) {
                        details.text = message
                        details.visibility = View.VISIBLE
                    }
                }
                place is City -> {
                    text.text = place.name
                    details.text = place.state.name
                    details.visibility = if (place.state.name.isEmpty()) View.GONE else View.VISIBLE
                }
                else -> text.text = place.placeName
            }
        }

        override fun onItemClick(item: Item, position: Int) {
            when {
                item.itemType == -2 -> retry()
                item is City && item.itemType >= 0 -> listener?.invoke(item)
                item is State -> toggle(item)
            }
        }
    }
}
