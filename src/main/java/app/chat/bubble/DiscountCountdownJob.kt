/*
 * Runs as a coroutine body that writes a product's remaining discount time into the holder's timer
 * text, redrawing it once a second until the countdown reaches zero.
 */
package app.chat.bubble

import chat.pechpech.model.entity.Product
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util.DurationFormatter

/**
 * Counts the product's discount down, refreshing the holder's timer text once a second.
 */
class DiscountCountdownJob(
    val product: Product,
    val holder: ProductViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var remaining = product.discountExpirationTime
        while (remaining > 0L) {
            (holder.binding.discountTimerText as MaterialTextView).text = String.format(
                product.discountExpirationTimeDescription,
                DurationFormatter.format(remaining)
            )
            delay(1000L)
            // Only the local copy counts down; product.discountExpirationTime is left unchanged.
            // Cancelling the coroutine ends the loop at delay.
            remaining -= 1000L
        }
    }
}
