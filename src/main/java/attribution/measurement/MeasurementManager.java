package attribution.measurement;

import E9.k_2;

import G1.e_2;
import G1.f_2;
import G1.g;
import G1.h_2;

import O9.G_2;
import O9.y_2;

import android.net.Uri;
import android.view.InputEvent;

import o5.i_2;

import o6.r_2;

/**
 * Runs the supported measurement calls in coroutines and returns each result as an r_2.
 */
public final class MeasurementManager {
    public final e_2 manager;

    public MeasurementManager(e_2 manager) {
        this.manager = manager;
    }

    public r_2 deleteRegistrations(G1.a_2 deletionRequest) {
        k_2.f(deletionRequest, "deletionRequest");
        throw null;
    }

    public r_2 getStatus() {
        return i_2.a(y_2.c(y_2.a(G_2.a), null, new MeasurementStatusCoroutine(this, null), 3));
    }

    public r_2 registerAppSources(f_2 request) {
        k_2.f(request, "request");
        throw null;
    }

    public r_2 registerSource(Uri attributionSource, InputEvent event) {
        k_2.f(attributionSource, "attributionSource");
        // event is passed on as given and may be null; only attributionSource goes through k_2.f.
        return i_2.a(y_2.c(y_2.a(G_2.a), null, new RegisterSourceCoroutine(this, attributionSource, event, null), 3));
    }

    public r_2 registerTrigger(Uri trigger) {
        k_2.f(trigger, "trigger");
        return i_2.a(y_2.c(y_2.a(G_2.a), null, new RegisterTriggerCoroutine(this, trigger, null), 3));
    }

    public r_2 registerWebSource(g request) {
        k_2.f(request, "request");
        throw null;
    }

    public r_2 registerWebTrigger(h_2 request) {
        k_2.f(request, "request");
        throw null;
    }
}
