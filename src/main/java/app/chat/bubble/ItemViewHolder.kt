/*
 * Binds two list layouts, and which constructor runs decides which one. A BaseItemAdapter with a
 * MediaItemBinding gives kind 0, and a ProductAdapter with a PhotoViewBinding gives kind 1. The
 * first constructor sizes the square image and the text from the adapter's imageSize, and uses
 * dimAlpha as the image's vertical bias. The second constructor wires the action button to a
 * ClickListener. bind reads kind to cast binding back to the right type before filling it from the
 * item.
 */
package app.chat.bubble

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import bindings.MediaItemBinding
import bindings.PhotoViewBinding
import chat.pechpech.R
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Product
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ItemViewHolder : BaseItemViewHolder {
    /**
     * 0 means binding is a MediaItemBinding and 1 means a PhotoViewBinding; bind's casts depend on
     * this pairing.
     */
    val kind: Int
    /**
     * Typed Any because it holds either binding type, depending on the constructor.
     */
    val binding: Any

    /**
     * A null binding throws NullPointerException at binding!! before any field is set.
     */
    constructor(adapter: BaseItemAdapter, binding: MediaItemBinding?) : super(
        adapter,
        binding!!.root as ConstraintLayout
    ) {
        kind = 0
        this.binding = binding
        val layoutParams0: ViewGroup.LayoutParams? = (binding.imageView as AppCompatImageView).layoutParams
        val layoutParams = layoutParams0 as ConstraintLayoutParams
        // ConstraintLayout bias is a 0 to 1 fraction of the free space, so dimAlpha is expected in
        // that range.
        layoutParams.verticalBias = adapter.dimAlpha
        val context: Context
        when (adapter.imageSize) {
            ImageSize.LARGE -> {
                // getDimension already returns pixels, so the text sizes below use
                // COMPLEX_UNIT_PX; any other unit would scale them a second time.
                context = adapter.context
                // Converts 128 dp to pixels; at density 2.625 this is exactly 336, and toInt
                // truncates any fraction.
                val dp128: Int = (context.resources.displayMetrics.density * 128).toInt()
                layoutParams.width = dp128
                layoutParams.height = dp128
                (binding.titleView as MaterialTextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.title_text_size_large)
                )
                (binding.detailsView as MaterialTextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.text_size_medium)
                )
            }
            ImageSize.SMALL -> {
                context = adapter.context
                // At density 2.625, 84 dp is 220.5 px, which toInt truncates to 220.
                val dp84: Int = (context.resources.displayMetrics.density * 84).toInt()
                layoutParams.width = dp84
                layoutParams.height = dp84
                (binding.titleView as MaterialTextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.text_size_medium)
                )
                (binding.detailsView as MaterialTextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.desc_text_size_small)
                )
            }
        }
    }

    constructor(adapter: ProductAdapter, binding: PhotoViewBinding?) : super(
        adapter,
        binding!!.root as ConstraintLayout
    ) {
        kind = 1
        this.binding = binding
        (binding.actionButton as MaterialButton?)!!.setOnClickListener(ClickListener(adapter, 1))
    }

    /**
     * For kind 0, any exception while filling the row, a null item included, is caught and
     * printed, and the views set before it keep their new values. For kind 1, a null item throws
     * NullPointerException and a non-Product throws ClassCastException.
     */
    override fun bind(item: Item?) {
        when (kind) {
            0 -> {
                binding as MediaItemBinding
                try {
                    (binding.imageView as AppCompatImageView).setImageResource(item!!.imageRes)
                    (binding.titleView as MaterialTextView).setText(item.titleRes)
                    (binding.detailsView as MaterialTextView).setText(item.detailsRes)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            else -> {
                val product = item as Product?
                binding as PhotoViewBinding
                (binding.messageView as AppCompatTextView).setText(product!!.successMessage)
            }
        }
    }
}
