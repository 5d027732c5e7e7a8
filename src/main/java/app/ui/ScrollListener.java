/*
 * Adapts a View scroll listener to an ActionTask. Every scroll change runs the callback, ignoring
 * the view and both offsets, so it fires on each step of a scroll.
 */
package app.ui;

import android.view.View;

import app.callbacks.ActionTask;

/**
 * Runs a callback whenever the observed view scrolls.
 */
public final class ScrollListener implements View.OnScrollChangeListener {

    public final ActionTask scrollCallback;

    public ScrollListener(ActionTask scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollCallback.run();
    }

}
