package app.source;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.media.MediaEventDispatcher;

/**
 * Hands a canceled load to a listener. The listener of this Media3 version takes no count, so
 * count is only kept.
 */
public final class LoadUpdateEvent implements Consumer<MediaSourceEventListener> {
    public final MediaEventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int count;

    public LoadUpdateEvent(MediaEventDispatcher dispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int count) {
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.count = count;
    }

    @Override
    public void accept(MediaSourceEventListener listener) {
        listener.onLoadCanceled(dispatcher.windowIndex, dispatcher.handler, loadEventInfo, mediaLoadData);
    }
}
