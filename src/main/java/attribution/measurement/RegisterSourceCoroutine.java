/*
 * Runs registerSource as one suspending step. invoke builds a fresh copy through create, with the
 * same manager, source URI and event, bound to the caller's continuation, and starts it with Unit.
 * label moves to 1 before the call, so the call is not repeated when the manager resumes this
 * object. A failed result is rethrown by throwOnFailure; otherwise Unit is returned whatever the
 * call yielded.
 */
package attribution.measurement;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Registers an attribution source, with the input event that led to it, on the wrapped manager. */
public final class RegisterSourceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MeasurementManager measurementManager;
    public final Uri attributionSource;
    public final InputEvent event;

    public RegisterSourceCoroutine(MeasurementManager measurementManager, Uri attributionSource, InputEvent event, Continuation continuation) {
        super(2, continuation);
        this.measurementManager = measurementManager;
        this.attributionSource = attributionSource;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RegisterSourceCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RegisterSourceCoroutine(this.measurementManager, this.attributionSource, this.event, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            // Passing this as the continuation lets the manager resume this object once
            // registration completes.
            if (this.measurementManager.manager.registerSource(this.attributionSource, this.event, this) == suspended) {
                return suspended;
            }
        }
        // Reached both when the call returns at once and after a resume.
        return Unit.INSTANCE;
    }
}
