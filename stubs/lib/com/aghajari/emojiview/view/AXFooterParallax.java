package com.aghajari.emojiview.view;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AXEmojiView's AXFooterParallax (com.aghajari:AXEmojiView, not served by the
 * registries): moves a bar out of the way while a list scrolls down and back while it scrolls up.
 * The bar's translationY runs from 0 to hideSize along animator a, whose play time follows the
 * scrolled distance (divided by the scroll speed f). When the list stops, the bar snaps: shown if
 * less than e of the play time has passed or the list is within d pixels of its top, else hidden.
 * Scrolls of fewer than minDy pixels while the list is not at its top do not move the bar.
 */
public class AXFooterParallax extends RecyclerView.OnScrollListener {
    public final ObjectAnimator a;
    /** The scroll offset under which the bar always comes back. */
    public int d;
    /** The play time under which a stopped bar snaps back into view. */
    public long e;
    /** The scroll speed: pixels scrolled per millisecond of play time. */
    public long f = 1L;
    private final int minDy;
    private long playTime;
    private boolean enabled = true;

    public AXFooterParallax(View bar, int hideSize, int minDy) {
        this.minDy = minDy;
        this.a = ObjectAnimator.ofFloat(bar, "translationY", 0f, hideSize);
        a.setDuration(Math.max(1, bar.getHeight()));
        e = a.getDuration() / 2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!enabled || dy == 0) return;
        if (Math.abs(dy) < minDy && recyclerView.canScrollVertically(-1)) return;
        long speed = Math.max(1L, f);
        playTime += dy / speed;
        playTime = Math.max(0, Math.min(playTime, a.getDuration()));
        a.setCurrentPlayTime(playTime);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!enabled || newState != RecyclerView.SCROLL_STATE_IDLE) return;
        if (playTime <= 0 || playTime >= a.getDuration()) return;
        if (playTime < e || recyclerView.computeVerticalScrollOffset() <= d) show();
        else hide();
    }

    /** Brings the bar back into view. */
    public void show() {
        playTime = 0;
        a.setCurrentPlayTime(0);
    }

    private void hide() {
        playTime = a.getDuration();
        a.setCurrentPlayTime(playTime);
    }
}
