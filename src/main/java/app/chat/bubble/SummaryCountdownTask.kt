package app.chat.bubble

import app.util.DurationFormatter
import chat.pechpech.model.entity.Product
import com.google.android.material.textview.MaterialTextView
import app.util.ColorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Counts the store offer of a title row down, once a second, in its timer text; the text turns
 * red in the last seconds.
 */
class SummaryCountdownTask(
    private val host: ProductHost,
    private val holder: ProductSummaryHolder,
    private val product: Product,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timer = holder.binding.timerView as MaterialTextView
        var remaining = product.discountExpirationTime
        while (remaining > 0L) {
            timer.setTextColor(ColorUtils.getTimerColor(host.activity, (remaining / 1000L).toInt()))
            timer.text = String.format(product.discountExpirationTimeDescription, DurationFormatter.format(remaining))
            delay(1000L)
            remaining -= 1000L
        }
        timer.setTextColor(ColorUtils.getTimerColor(host.activity, 0))
        timer.text = String.format(product.discountExpirationTimeDescription, DurationFormatter.format(0L))
    }
}
