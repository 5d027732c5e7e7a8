/*
 * A two-step state machine bound to an explicit CoroutineContext. The first resume runs the block
 * with the receiver and this as continuation, the second returns the block's outcome, and a third
 * throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal
class ContextBlockCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: Function2<Any?, Continuation<Any?>, Any?>,
    @JvmField val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {

    // 0: not started, 1: block invoked, 2: completed
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failed incoming result is rethrown instead of running the block.
                result.getOrThrow()
                return block.invoke(this.receiver, this)
            }
            1 -> {
                label = 2
                // getOrThrow returns the block's resumed value or rethrows its failure.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
