package app.callbacks;

import functions.Function0;

import app.ui.BaseActivity;

import chat.pechpech.R;

import coroutines.CoroutineLauncher;

import core.UnitValue;

/**
 * Constructor argument order picks kind: (fragment, activity) gives 0, and (activity, fragment)
 * gives 1.
 */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final androidx.fragment.app.A_2 activity;
    public final PaymentFragment presenter;

    public ActionRunner(PaymentFragment paymentFragment, androidx.fragment.app.A_2 activity) {
        this.kind = 0;
        this.presenter = paymentFragment;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                androidx.fragment.app.A_2 current = this.activity;
                // Kind 0 starts the view model with the stored activity.
                this.presenter.getViewModel().start(current);
                break;
            }
            default: {
                androidx.fragment.app.A_2 current = this.activity;
                // The waiting message needs a BaseActivity, so other hosts skip it.
                // LifecycleCollectorCoroutine is launched either way.
                if (current instanceof BaseActivity) {
                    ((BaseActivity) current).showWaiting(R.string.waiting_for_reply);
                }
                PaymentFragment paymentFragment = this.presenter;
                CoroutineLauncher.launch(androidx.lifecycle.T_2.e(paymentFragment), null, null, new LifecycleCollectorCoroutine(paymentFragment, null), 3);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }

    public ActionRunner(androidx.fragment.app.A_2 activity, PaymentFragment paymentFragment) {
        this.kind = 1;
        this.activity = activity;
        this.presenter = paymentFragment;
    }
}
