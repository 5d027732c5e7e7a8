package ir.cafebazaar.poolakey.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Poolakey's PurchaseCallback (the Cafe Bazaar billing library is not served by the
 * registries): the caller's handler for a purchase flow that could not begin, which the
 * connection calls with the failure.
 */
public final class PurchaseCallback {
    private Function1<? super Throwable, Unit> failedToBeginFlow = throwable -> Unit.INSTANCE;

    /** Sets the handler for a purchase flow that could not begin. */
    public final void failedToBeginFlow(Function1<? super Throwable, Unit> block) {
        this.failedToBeginFlow = block;
    }

    public final Function1<? super Throwable, Unit> getFailedToBeginFlow() {
        return this.failedToBeginFlow;
    }
}
