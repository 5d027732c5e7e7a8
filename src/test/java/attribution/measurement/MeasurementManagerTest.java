/*
 * Checks that attribution.measurement.MeasurementManager wraps the androidx measurement manager
 * and returns futures whose get() yields the wrapped call's result. Recorder subclasses the
 * androidx class and answers the suspend-style calls directly, never suspending. It records each
 * registered URI in call order, so the test can check the results and also which calls reached the
 * wrapped manager, in what order. Overrides the test never calls throw
 * UnsupportedOperationException.
 */
package attribution.measurement;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementManagerTest {

    @Test
    public void futuresCarryTheWrappedCalls() throws Exception {
        Recorder recorder = new Recorder();
        MeasurementManager manager = new MeasurementManager(recorder);
        Uri source = Uri.parse("https://example.test/source");
        Uri trigger = Uri.parse("https://example.test/trigger");

        // The future resolves to the 1 that Recorder.getMeasurementApiStatus returns.
        assertEquals(1, manager.getStatus().get());
        assertEquals(Unit.INSTANCE, manager.registerSource(source, null).get());
        assertEquals(Unit.INSTANCE, manager.registerTrigger(trigger).get());
        // Shows that each registration reached the wrapped manager once, with the source before
        // the trigger.
        assertEquals(List.of(source, trigger), recorder.uris);
    }

    private static final class Recorder extends androidx.privacysandbox.ads.adservices.measurement.MeasurementManager {
        final List<Uri> uris = new ArrayList<>();

        /**
         * The method returns its value instead of Kotlin's suspended marker, so the result is
         * ready at once and the continuation is never resumed.
         */
        @Override
        public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
            return 1;
        }

        @Override
        public Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation<? super Unit> continuation) {
            uris.add(attributionSource);
            return Unit.INSTANCE;
        }

        @Override
        public Object registerTrigger(Uri trigger, Continuation<? super Unit> continuation) {
            uris.add(trigger);
            return Unit.INSTANCE;
        }

        /**
         * Any call to this or the overrides below would fail the test with
         * UnsupportedOperationException.
         */
        @Override
        public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object registerWebSource(WebSourceRegistrationRequest request, Continuation<? super Unit> continuation) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object registerWebTrigger(WebTriggerRegistrationRequest request, Continuation<? super Unit> continuation) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object registerSource(SourceRegistrationRequest request, Continuation<? super Unit> continuation) {
            throw new UnsupportedOperationException();
        }
    }
}
