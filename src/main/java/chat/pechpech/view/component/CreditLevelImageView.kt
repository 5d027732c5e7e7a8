package chat.pechpech.view.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The owner's credit as a ring in the header: its drawable is filled by the image level (0 to
 * 10000) and tinted by the credit's colour.
 */
class CreditLevelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
