/*
 * Checks that MediaEventDispatcher forwards load events to a registered listener with the window
 * index it was built with and with media times turned from microseconds into milliseconds. The
 * dispatcher takes a shared list of ListenerEntry objects, each pairing a listener with the
 * Handler it is called on.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.source.ListenerEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaEventDispatcherTest {

    @Test
    public void loadEventsReachTheListenerWithTheirWindowAndTimes() {
        List<String> calls = new ArrayList<>();
        // Only the two callbacks the test needs are overridden. Each one records the window index,
        // and the start callback also records the media time range.
        MediaSourceEventListener listener = new MediaSourceEventListener() {
            @Override
            public void onLoadStarted(int windowIndex, MediaPeriodId periodId, LoadEventInfo info, MediaLoadData data) {
                calls.add("started " + windowIndex + " " + data.mediaStartTimeMs + "-" + data.mediaEndTimeMs);
            }

            @Override
            public void onLoadCompleted(int windowIndex, MediaPeriodId periodId, LoadEventInfo info, MediaLoadData data) {
                calls.add("completed " + windowIndex);
            }
        };
        // The listener list is shared with the dispatcher, which reads it when an event is
        // dispatched.
        CopyOnWriteArrayList<ListenerEntry> listeners = new CopyOnWriteArrayList<>();
        listeners.add(new ListenerEntry(new Handler(Looper.getMainLooper()), listener));
        // Window 2 is fixed here, and both recorded calls are expected to report it.
        MediaEventDispatcher dispatcher = new MediaEventDispatcher(listeners, 2, new MediaPeriodId(new Object()));
        LoadEventInfo info = new LoadEventInfo(1, new DataSpec(Uri.parse("https://example.test/a")), 0);

        // The media times are given in microseconds: 1_000_000 to 3_000_000 should reach the
        // listener as 1000-3000 ms.
        dispatcher.dispatchLoadStarted(info, C.DATA_TYPE_MEDIA, C.TRACK_TYPE_AUDIO, null, 0, null, 1_000_000, 3_000_000);
        dispatcher.dispatchLoadCompleted(info, C.DATA_TYPE_MEDIA, C.TRACK_TYPE_AUDIO, null, 0, null, 1_000_000, 3_000_000);

        // The order of the list also checks that the started event arrived before the completed
        // one.
        assertEquals(List.of("started 2 1000-3000", "completed 2"), calls);
    }
}
