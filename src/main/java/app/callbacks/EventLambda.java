/*
 * Packs a dispatcher, an event kind and its load data into a consumer; accept replays that event
 * on whatever listener it is given, passing the dispatcher's window index and handler.
 */
package app.callbacks;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.media.MediaEventDispatcher;

/** Hands media data of a MediaEventDispatcher to a listener; kind 3 is a downstream format change. */
public final class EventLambda implements Consumer<MediaSourceEventListener> {
    public final MediaEventDispatcher dispatcher;
    public final int kind;
    public final MediaLoadData mediaLoadData;

    public EventLambda(MediaEventDispatcher dispatcher, int kind, MediaLoadData mediaLoadData) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void accept(MediaSourceEventListener listener) {
        switch (kind) {
            case 3:
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.handler, mediaLoadData);
                break;
            // Every kind but 3 throws, so each instance must be built with kind 3 before it
            // reaches a listener.
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
