/*
 * Carries one load's info and data to a MediaSourceEventListener, with kind choosing the callback
 * that accept makes. The values are fixed in the constructor, so one instance can be handed to
 * each listener in turn and every listener sees the same load.
 */
package app.source;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.media.MediaEventDispatcher;

/** Hands a load to a listener: kind 0 as completed, kind 1 as started. */
public final class LoadEvent implements Consumer<MediaSourceEventListener> {
    public final MediaEventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int kind;

    public LoadEvent(MediaEventDispatcher dispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void accept(MediaSourceEventListener listener) {
        // Only 0 means completed; any other kind, 1 or say 2, reaches onLoadStarted.
        if (kind == 0) {
            listener.onLoadCompleted(dispatcher.windowIndex, dispatcher.handler, loadEventInfo, mediaLoadData);
        } else {
            listener.onLoadStarted(dispatcher.windowIndex, dispatcher.handler, loadEventInfo, mediaLoadData);
        }
    }
}
