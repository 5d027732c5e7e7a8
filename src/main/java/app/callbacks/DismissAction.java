package app.callbacks;

import functions.Function0;

import core.UnitValue;

public final class DismissAction implements Function0 {
    public final int kind;
    public final PaymentFragment presenter;

    public DismissAction(PaymentFragment paymentFragment, int kind) {
        this.kind = kind;
        this.presenter = paymentFragment;
    }

    @Override
    public final Object invoke() {
        // kind changes nothing here: every value closes the presenter and returns
        // UnitValue.INSTANCE.
        switch (this.kind) {
            case 0:
                this.presenter.close();
                return UnitValue.INSTANCE;
            default:
                this.presenter.close();
                return UnitValue.INSTANCE;
        }
    }
}
