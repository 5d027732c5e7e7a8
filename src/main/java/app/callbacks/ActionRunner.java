/*
 * Runs one of two presenter actions as a Kotlin no-argument function that returns Unit. The
 * constructor chosen fixes which action runs: (fragment, activity) stores kind 0 and (activity,
 * fragment) stores kind 1. Both keep the same activity and fragment references for every call.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import app.ui.BaseActivity;

import chat.pechpech.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final androidx.fragment.app.FragmentActivity activity;
    public final PurchaseSheetFragment presenter;

    public ActionRunner(PurchaseSheetFragment paymentFragment, androidx.fragment.app.FragmentActivity activity) {
        this.kind = 0;
        this.presenter = paymentFragment;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 passes the stored activity to start() on the presenter's view model and
            // returns at once.
            case 0: {
                androidx.fragment.app.FragmentActivity current = this.activity;
                this.presenter.getViewModel().start(current);
                break;
            }
            // Kind 1 shows a waiting message only when the activity is a BaseActivity. It then
            // launches LifecycleCollectorCoroutine in the fragment's lifecycle scope, so the
            // fragment's destruction cancels it. invoke returns before the coroutine finishes.
            default: {
                androidx.fragment.app.FragmentActivity current = this.activity;
                if (current instanceof BaseActivity) {
                    ((BaseActivity) current).showWaiting(R.string.waiting_for_reply);
                }
                PurchaseSheetFragment paymentFragment = this.presenter;
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(paymentFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifecycleCollectorCoroutine(paymentFragment, null));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ActionRunner(androidx.fragment.app.FragmentActivity activity, PurchaseSheetFragment paymentFragment) {
        this.kind = 1;
        this.activity = activity;
        this.presenter = paymentFragment;
    }
}
