package app.media;

import app.callbacks.EventLambda;
import app.format.MediaFormat;
import app.source.FragmentHost;
import app.source.ListenerEntry;
import app.source.LoadData;
import app.source.LoadErrorEvent;
import app.source.LoadEvent;
import app.source.LoadUpdateEvent;
import app.source.PeriodId;
import app.tasks.TaskRunnable;
import app.util.ListenerEvent;
import app.util.MediaUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans load and format events out to registered listeners, each on its own handler, tagged with
 * this dispatcher's windowIndex and handler.
 */
public final class MediaEventDispatcher {
    public final int windowIndex;
    public final PeriodId handler;
    public final CopyOnWriteArrayList listeners;

    public MediaEventDispatcher(CopyOnWriteArrayList copyOnWriteArrayList, int windowIndex, PeriodId periodId) {
        this.listeners = copyOnWriteArrayList;
        this.windowIndex = windowIndex;
        this.handler = periodId;
    }

    /**
     * Posts rather than calls, so each listener runs on its own handler. A CopyOnWriteArrayList
     * iterator walks a snapshot, so listeners added or removed meanwhile neither throw nor affect
     * this round.
     */
    public void dispatch(ListenerEvent event) {
        Iterator<ListenerEntry> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry next = iterator.next();
            MediaUtil.post(next.handler, new TaskRunnable(event, 6, next.listener));
        }
    }

    public void dispatchDownstreamFormatChanged(int trackType, MediaFormat format, int reason, Object data, long time) {
        // There is only one media time here, so the end slot gets Long.MIN_VALUE + 1 instead of a
        // converted time.
        LoadData loadData = new LoadData(1, trackType, format, reason, data, MediaUtil.toMediaTime(time), -9223372036854775807L);
        dispatch(new EventLambda(this, 3, loadData));
    }

    public void dispatchLoadCanceled(FragmentHost fragmentHost, int dataType, int trackType, MediaFormat format, int reason, Object data, long startTime, long endTime, int count) {
        LoadData loadData = new LoadData(dataType, trackType, format, reason, data, MediaUtil.toMediaTime(startTime), MediaUtil.toMediaTime(endTime));
        dispatch(new LoadUpdateEvent(this, fragmentHost, loadData, count));
    }

    public void dispatchLoadCompleted(FragmentHost fragmentHost, int dataType, int trackType, MediaFormat format, int reason, Object data, long startTime, long endTime) {
        LoadData loadData = new LoadData(dataType, trackType, format, reason, data, MediaUtil.toMediaTime(startTime), MediaUtil.toMediaTime(endTime));
        // The last argument is 0 for completed loads and 1 for started ones; keep the two apart.
        dispatch(new LoadEvent(this, fragmentHost, loadData, 0));
    }

    public void dispatchLoadError(FragmentHost fragmentHost, int dataType, int trackType, MediaFormat format, int reason, Object data, long startTime, long endTime, IOException iOException, boolean z) {
        LoadData loadData = new LoadData(dataType, trackType, format, reason, data, MediaUtil.toMediaTime(startTime), MediaUtil.toMediaTime(endTime));
        dispatch(new LoadErrorEvent(this, fragmentHost, loadData, iOException, z));
    }

    public void dispatchLoadStarted(FragmentHost fragmentHost, int dataType, int trackType, MediaFormat format, int reason, Object data, long startTime, long endTime) {
        LoadData loadData = new LoadData(dataType, trackType, format, reason, data, MediaUtil.toMediaTime(startTime), MediaUtil.toMediaTime(endTime));
        dispatch(new LoadEvent(this, fragmentHost, loadData, 1));
    }
}
