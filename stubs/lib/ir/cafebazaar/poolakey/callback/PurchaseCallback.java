package ir.cafebazaar.poolakey.callback;

import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Poolakey's PurchaseCallback (the Cafe Bazaar billing library is not served by the
 * registries): the caller's handlers for a purchase flow that could not begin, a purchase that
 * went through (with its receipt) and one that failed.
 */
public final class PurchaseCallback {
    private Function1<? super Throwable, Unit> failedToBeginFlow = throwable -> Unit.INSTANCE;
    private Function1<? super PurchaseInfo, Unit> purchaseSucceed = info -> Unit.INSTANCE;
    private Function1<? super Throwable, Unit> purchaseFailed = throwable -> Unit.INSTANCE;

    /** Sets the handler for a purchase flow that could not begin. */
    public final void failedToBeginFlow(Function1<? super Throwable, Unit> block) {
        this.failedToBeginFlow = block;
    }

    public final Function1<? super Throwable, Unit> getFailedToBeginFlow() {
        return this.failedToBeginFlow;
    }

    /** Sets the handler for a purchase that went through. */
    public final void purchaseSucceed(Function1<? super PurchaseInfo, Unit> block) {
        this.purchaseSucceed = block;
    }

    public final Function1<? super PurchaseInfo, Unit> getPurchaseSucceed() {
        return this.purchaseSucceed;
    }

    /** Sets the handler for a purchase that did not go through. */
    public final void purchaseFailed(Function1<? super Throwable, Unit> block) {
        this.purchaseFailed = block;
    }

    public final Function1<? super Throwable, Unit> getPurchaseFailed() {
        return this.purchaseFailed;
    }
}
