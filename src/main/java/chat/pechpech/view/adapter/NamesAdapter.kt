package chat.pechpech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.BaseItemAdapter
import app.chat.bubble.BaseItemViewHolder
import app.chat.bubble.EntityDiffCallback
import chat.pechpech.R
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import com.google.android.material.textview.MaterialTextView

/**
 * The name suggestions of the edit profile screen. A tapped name goes to
 * onSystemMessageActionListener; an error row (type -2) shows its message and a tap on it runs
 * retry. While loadingMore holds, scrolling to the end asks onLoadMoreCallback for more names.
 */
class NamesAdapter(
    context: android.content.Context,
    @Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView,
    private val retry: () -> Unit,
) : BaseItemAdapter(
    // Defaults bits: no error layout (4), not selectable (32), dim alpha (128), large images (256)
    context, EntityDiffCallback(4), 0, retry, R.layout.name_suggestion_item, false, 0.4f, null,
    4 or 32 or 128 or 256
) {
    var onSystemMessageActionListener: ((Any?) -> Unit)? = null

    var onLoadMoreCallback: (() -> Unit)? = null

    var loadingMore = false

    /** A tapped name, as the shared name rows report it. */
    val onNameClick: ((Any?) -> Unit)? get() = onSystemMessageActionListener

    /** The gender labels the shared name rows show under a name: gender 1, then any other. */
    val genderOneLabel: Lazy<String> = lazy(LazyThreadSafetyMode.NONE) { context.getString(R.string.male) }
    val otherGenderLabel: Lazy<String> = lazy(LazyThreadSafetyMode.NONE) { context.getString(R.string.female) }

    private val pager = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            val manager = view.layoutManager as? LinearLayoutManager ?: return
            if (loadingMore && dy > 0 && manager.findLastVisibleItemPosition() >= itemCount - 1) {
                // One request at a time: the loader's answer tells whether there is more.
                loadingMore = false
                onLoadMoreCallback?.invoke()
            }
        }
    }

    // The list (recyclerView) pages only while this adapter is the one it shows.
    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
        view.addOnScrollListener(pager)
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView) {
        view.removeOnScrollListener(pager)
        super.onDetachedFromRecyclerView(view)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == -4 || i == -5) return super.onCreateViewHolder(viewGroup, i)
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.name_suggestion_item, viewGroup, false)
        return NameHolder(view)
    }

    private inner class NameHolder(view: View) : BaseItemViewHolder(this@NamesAdapter, view) {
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
            if (name.itemType == -2) retry() else onSystemMessageActionListener?.invoke(name.text)
        }
    }
}
