package app.media;

import android.os.Looper;

import app.format.MediaFormat;
import app.player.PlayerInfo;
import app.sessions.SessionReference;
import app.shared.DefaultEntry;

public interface PlayerFactory {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * DefaultEntry.
     */
    final DefaultEntry defaultInstance = new DefaultEntry(1);

    RendererHandle createRenderer(MediaEventDispatcher d, MediaFormat format);

    SessionReference createDrmSession(MediaEventDispatcher d, MediaFormat format);

    void prepare();

    void release();

    void setEventListener(Looper looper, PlayerInfo playerInfo);

    int supportsFormat(MediaFormat format);
}
