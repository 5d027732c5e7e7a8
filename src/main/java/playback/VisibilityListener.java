package playback;

import androidx.media3.ui.PlayerView;

import chat.pechpech.view.VideoActivity;
import chat.pechpech.view.VideoEditorActivity;

/**
 * Follows the player controls of a video screen: the screen's app bar shows and hides with them.
 * kind 10 serves a VideoEditorActivity and any other kind a VideoActivity; target must match.
 */
public final class VisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final int kind;
    public final Object target;

    public VisibilityListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        fullscreen.FullScreenHelper helper = kind == 10
                ? ((VideoEditorActivity) target).controlsVisibility
                : ((VideoActivity) target).controlsVisibility;
        if (helper == null) {
            return;
        }
        // 0 is View.VISIBLE.
        if (visibility == 0) {
            helper.show();
        } else {
            helper.hide();
        }
    }
}
