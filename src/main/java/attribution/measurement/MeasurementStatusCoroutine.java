/*
 * Runs one suspending call as a two-state machine. invoke builds a fresh copy through create,
 * bound to the caller's continuation, and starts it with Unit. On resume, throwOnFailure rethrows
 * a failed result first. Otherwise label 1 skips the call, and the status already in obj is
 * returned.
 */
package attribution.measurement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Asks the wrapped manager for the measurement API status and yields it. */
public final class MeasurementStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MeasurementManager measurementManager;

    public MeasurementStatusCoroutine(MeasurementManager measurementManager, Continuation continuation) {
        super(2, continuation);
        this.measurementManager = measurementManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MeasurementStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy starts at label 0, so it makes the call once.
        return new MeasurementStatusCoroutine(this.measurementManager, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Label 1 means the call suspended and obj is now its result.
        if (this.label == 0) {
            this.label = 1;
            obj = this.measurementManager.manager.getMeasurementApiStatus(this);
            // COROUTINE_SUSPENDED is passed up so the caller waits until this object is resumed
            // with the status.
            if (obj == suspended) {
                return suspended;
            }
        }
        return obj;
    }
}
