package app.chat.bubble

import chat.pechpech.model.entity.Product
import kotlinx.coroutines.CoroutineScope

/**
 * The discount countdown of a product row as the row launches it (with the unused continuation
 * slot of its caller); the counting is DiscountCountdownJob's.
 */
class DiscountCountdownTask(
    private val product: Product,
    private val holder: ProductViewHolder,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DiscountCountdownJob(product, holder).invoke(scope)
}
