/*
 * Wraps the androidx privacy sandbox MeasurementManager for Java callers. getStatus,
 * registerSource and registerTrigger each build a new CoroutineScope on Dispatchers.Default and
 * start an async coroutine there. Each returns that coroutine's Deferred converted by
 * kotlinx-coroutines-guava, so the future completes with the coroutine's result or its failure.
 * These scopes are tied to no lifecycle, and nothing here keeps a reference to them.
 */
package attribution.measurement;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.guava.ListenableFutureKt;

import android.net.Uri;
import android.view.InputEvent;

/**
 * Runs the supported measurement calls in coroutines and returns each result as a ListenableFuture.
 */
public final class MeasurementManager {
    /**
     * The wrapped manager. The coroutines receive this object and can reach the manager through
     * this field.
     */
    public final androidx.privacysandbox.ads.adservices.measurement.MeasurementManager manager;

    public MeasurementManager(androidx.privacysandbox.ads.adservices.measurement.MeasurementManager manager) {
        this.manager = manager;
    }

    public ListenableFuture deleteRegistrations(DeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ListenableFuture getStatus() {
        // Because each call gets a fresh scope, calls run independently, and a failure in one does
        // not cancel another.
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MeasurementStatusCoroutine(this, null)));
    }

    public ListenableFuture registerAppSources(SourceRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    /**
     * Both arguments are captured in RegisterSourceCoroutine, and the result arrives only through
     * the returned future.
     */
    public ListenableFuture registerSource(Uri attributionSource, InputEvent event) {
        Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        // event is passed on as given and may be null; only attributionSource goes through checkNotNullParameter.
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterSourceCoroutine(this, attributionSource, event, null)));
    }

    public ListenableFuture registerTrigger(Uri trigger) {
        // A null trigger throws here, synchronously, before any coroutine or future exists.
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterTriggerCoroutine(this, trigger, null)));
    }

    public ListenableFuture registerWebSource(WebSourceRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    public ListenableFuture registerWebTrigger(WebTriggerRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }
}
