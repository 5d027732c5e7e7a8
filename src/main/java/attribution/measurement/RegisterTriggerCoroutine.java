/*
 * Runs registerTrigger as one suspending step. invoke builds a fresh copy through create, with the
 * same manager and trigger, bound to the caller's continuation, and starts it with Unit. Setting
 * label to 1 before the call means a resumed run goes straight past it. throwOnFailure rethrows a
 * failed result first.
 */
package attribution.measurement;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Registers a trigger on the wrapped manager. */
public final class RegisterTriggerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MeasurementManager measurementManager;
    public final Uri trigger;

    public RegisterTriggerCoroutine(MeasurementManager measurementManager, Uri trigger, Continuation continuation) {
        super(2, continuation);
        this.measurementManager = measurementManager;
        this.trigger = trigger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RegisterTriggerCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RegisterTriggerCoroutine(this.measurementManager, this.trigger, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            if (this.measurementManager.manager.registerTrigger(this.trigger, this) == suspended) {
                // A suspended call hands COROUTINE_SUSPENDED up; the manager later resumes this
                // object through the continuation passed as this.
                return suspended;
            }
        }
        // The call's own result is dropped; the caller gets Unit.
        return Unit.INSTANCE;
    }
}
