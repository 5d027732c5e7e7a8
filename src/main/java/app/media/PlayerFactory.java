/*
 * Declares a DRM session handling contract: preparing and releasing, binding to a playback looper
 * and player id, checking a format's support, and opening sessions for a format with events sent
 * through a MediaEventDispatcher. The default instance is media3's
 * DrmSessionManager.DRM_UNSUPPORTED.
 */
package app.media;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference;

public interface PlayerFactory {
    final DrmSessionManager defaultInstance = DrmSessionManager.DRM_UNSUPPORTED;

    DrmSessionReference createRenderer(MediaEventDispatcher d, Format format);

    DrmSession createDrmSession(MediaEventDispatcher d, Format format);

    void prepare();

    void release();

    void setEventListener(Looper looper, PlayerId playerInfo);

    int supportsFormat(Format format);
}
