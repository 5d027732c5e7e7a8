package app.chat.bubble

import android.content.Context
import androidx.recyclerview.widget.DiffUtil

/**
 * BaseItemAdapter with its constructor as the Kotlin lists name it: [itemLayoutId] is the loading
 * row (-3), [replacementLayoutId] the error row with its retry, which calls
 * [replacementViewProvider].
 */
abstract class ItemListAdapter(
    context: Context,
    diffCallback: DiffUtil.ItemCallback<*>,
    itemLayoutId: Int,
    replacementViewProvider: Function0<*>?,
    replacementLayoutId: Int,
    selectable: Boolean = true,
    dimAlpha: Float = 0.4f,
    itemSize: ImageSize = ImageSize.LARGE,
) : BaseItemAdapter(
    context, diffCallback, itemLayoutId, replacementViewProvider, replacementLayoutId, selectable, dimAlpha, itemSize, 0
)
