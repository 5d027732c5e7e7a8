/*
 * Runs a two-argument block with its receiver as a restricted continuation. The first resume
 * invokes the block with this as its continuation, the second returns the block's result, and any
 * later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal
class BlockCoroutine(
    @JvmField val block: Function2<Any?, Continuation<Any?>, Any?>,
    completion: Continuation<Any?>,
    @JvmField val receiver: Continuation<Any?>,
) : RestrictedContinuationImpl(completion) {

    // 0: not started, 1: block invoked, 2: completed
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failed start result is rethrown before the block runs.
                result.getOrThrow()
                return block.invoke(this.receiver, this)
            }
            1 -> {
                label = 2
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
