package app.source;

import android.os.Handler;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

/** A listener of a MediaEventDispatcher and the handler its events are posted on. */
public final class ListenerEntry {
    public final Handler handler;
    public final MediaSourceEventListener listener;

    public ListenerEntry(Handler handler, MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
