/*
 * Wraps PurchaseSheetFragment.close() as a Kotlin no-argument function returning Unit, so closing
 * the presenter can be passed wherever a Function0 callback is taken.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DismissAction implements Function0 {
    public final int kind;
    public final PurchaseSheetFragment presenter;

    /**
     * Any int is accepted, and each invoke closes the same fragment instance given here.
     */
    public DismissAction(PurchaseSheetFragment paymentFragment, int kind) {
        this.kind = kind;
        this.presenter = paymentFragment;
    }

    @Override
    public final Object invoke() {
        // kind changes nothing here: every value closes the presenter and returns
        // Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.presenter.close();
                return Unit.INSTANCE;
            default:
                this.presenter.close();
                return Unit.INSTANCE;
        }
    }
}
