/*
 * A coroutine state machine for a two-argument suspend lambda. invoke builds a fresh copy through
 * create, which keeps the scope, then runs invokeSuspend. invokeSuspend calls the top-level
 * LifecycleCollectorCoroutine function once, with that scope and the fragment, and passes on its
 * suspension.
 */
package app.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs LifecycleCollectorCoroutine (LifecycleCollectorCoroutine.kt) for the
 * fragment in the scope it is launched in.
 */
public final class LifecycleCollectorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call is made and 1 after, so a resumed run skips straight to returning Unit
     * instead of calling again.
     */
    public int label;
    public Object scope;
    public final PurchaseSheetFragment fragment;

    public LifecycleCollectorCoroutine(PurchaseSheetFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleCollectorCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LifecycleCollectorCoroutine coroutine = new LifecycleCollectorCoroutine(this.fragment, continuation);
        // The scope arrives as the lambda's first argument and is kept for invokeSuspend's cast to
        // CoroutineScope.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // On resumption obj carries the suspended call's result, and a failure is rethrown here.
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            // COROUTINE_SUSPENDED means the call will resume this continuation later; any other
            // value means it finished at once.
            if (LifecycleCollectorCoroutineKt.LifecycleCollectorCoroutine((CoroutineScope) this.scope, this.fragment, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
