/*
 * Carries one failed load to a MediaSourceEventListener: the constructor fixes the load's info,
 * data, IOException and canceled flag, and accept passes them in one onLoadError call. As a
 * Consumer, one instance can be handed to each listener in turn.
 */
package app.source;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.media.MediaEventDispatcher;

import java.io.IOException;

/** Hands a failed load, its error and whether it was canceled to a listener. */
public final class LoadErrorEvent implements Consumer<MediaSourceEventListener> {
    public final MediaEventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorEvent(MediaEventDispatcher dispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void accept(MediaSourceEventListener listener) {
        // windowIndex and handler are read from the dispatcher when accept runs, not copied at
        // construction.
        listener.onLoadError(dispatcher.windowIndex, dispatcher.handler, loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
