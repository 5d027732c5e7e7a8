package app.chat.bubble

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import chat.pechpech.R
import chat.pechpech.model.entity.Item
import com.google.android.material.textview.MaterialTextView

/**
 * The error row of an item list (the loading failed): the failure's text and a retry, which calls
 * the adapter's provider.
 */
class ErrorRowHolder(adapter: BaseItemAdapter, view: View) : BaseItemViewHolder(adapter, view) {
    private val textView: TextView? = view.findViewById(R.id.textTitle)

    init {
        view.findViewById<View>(R.id.checkView)?.setOnClickListener { adapter.provider?.invoke() }
        val wrapper = view.findViewById<View>(R.id.checkWrapper)
        (wrapper?.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = adapter.dimAlpha
    }

    override fun bind(item: Item) {
        val details = item.details
            ?: adapter.context.getString(if (item.detailsRes > 0) item.detailsRes else R.string.try_again_please)
        textView?.text = details
    }
}

/** The empty row of an item list: an image, a title and a hint, each from the item. */
class EmptyRowHolder(
    adapter: BaseItemAdapter,
    root: ConstraintLayout,
    private val detailsView: MaterialTextView,
    private val imageView: AppCompatImageView,
    private val titleView: MaterialTextView,
) : BaseItemViewHolder(adapter, root) {
    init {
        (imageView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = adapter.dimAlpha
        val size = (root.resources.displayMetrics.density * if (adapter.imageSize == ImageSize.LARGE) 128 else 84).toInt()
        imageView.layoutParams.width = size
        imageView.layoutParams.height = size
    }

    override fun bind(item: Item) {
        if (item.imageRes != 0) imageView.setImageResource(item.imageRes)
        if (item.titleRes != 0) titleView.setText(item.titleRes)
        if (item.detailsRes != 0) detailsView.setText(item.detailsRes)
    }
}
