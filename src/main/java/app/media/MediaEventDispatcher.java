/*
 * Sends media load events to registered listeners. Each dispatch method converts its microsecond
 * times to milliseconds, packs them with track and format details into MediaLoadData, and wraps
 * that in an event object. dispatch then delivers the event to every listener entry on that
 * entry's own handler. The window index and period id are fixed per dispatcher, so one instance
 * reports for a single window and period.
 */
package app.media;

import androidx.media3.common.Format;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import app.callbacks.EventLambda;
import app.source.ListenerEntry;
import app.source.LoadErrorEvent;
import app.source.LoadEvent;
import app.source.LoadUpdateEvent;
import app.tasks.TaskRunnable;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodId handler;
    /**
     * A copy-on-write list lets listeners be added or removed while a dispatch is iterating. Each
     * dispatch sees the list as it was when its iteration began.
     */
    public final CopyOnWriteArrayList listeners;

    public MediaEventDispatcher(CopyOnWriteArrayList copyOnWriteArrayList, int windowIndex, MediaPeriodId periodId) {
        this.listeners = copyOnWriteArrayList;
        this.windowIndex = windowIndex;
        this.handler = periodId;
    }

    public void dispatch(Consumer event) {
        Iterator<ListenerEntry> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry next = iterator.next();
            // Util.postOrRun runs the task at once when already on the entry's handler thread and
            // otherwise posts it, so each listener is called on its own handler's thread.
            Util.postOrRun(next.handler, new TaskRunnable(event, 6, next.listener));
        }
    }

    public void dispatchDownstreamFormatChanged(int trackType, Format format, int reason, Object data, long time) {
        // Times arrive in microseconds; Util.usToMs turns, for example, 2,500,000 into 2500.
        MediaLoadData loadData = new MediaLoadData(1, trackType, format, reason, data, Util.usToMs(time), -9223372036854775807L);
        dispatch(new EventLambda(this, 3, loadData));
    }

    public void dispatchLoadCanceled(LoadEventInfo fragmentHost, int dataType, int trackType, Format format, int reason, Object data, long startTime, long endTime, int count) {
        MediaLoadData loadData = new MediaLoadData(dataType, trackType, format, reason, data, Util.usToMs(startTime), Util.usToMs(endTime));
        dispatch(new LoadUpdateEvent(this, fragmentHost, loadData, count));
    }

    public void dispatchLoadCompleted(LoadEventInfo fragmentHost, int dataType, int trackType, Format format, int reason, Object data, long startTime, long endTime) {
        MediaLoadData loadData = new MediaLoadData(dataType, trackType, format, reason, data, Util.usToMs(startTime), Util.usToMs(endTime));
        // Started and completed both use LoadEvent and differ only in the trailing flag: 0 here
        // and 1 for started. The two must not be swapped.
        dispatch(new LoadEvent(this, fragmentHost, loadData, 0));
    }

    public void dispatchLoadError(LoadEventInfo fragmentHost, int dataType, int trackType, Format format, int reason, Object data, long startTime, long endTime, IOException iOException, boolean z) {
        MediaLoadData loadData = new MediaLoadData(dataType, trackType, format, reason, data, Util.usToMs(startTime), Util.usToMs(endTime));
        dispatch(new LoadErrorEvent(this, fragmentHost, loadData, iOException, z));
    }

    public void dispatchLoadStarted(LoadEventInfo fragmentHost, int dataType, int trackType, Format format, int reason, Object data, long startTime, long endTime) {
        MediaLoadData loadData = new MediaLoadData(dataType, trackType, format, reason, data, Util.usToMs(startTime), Util.usToMs(endTime));
        dispatch(new LoadEvent(this, fragmentHost, loadData, 1));
    }
}
