package app.ui;

import chat.pechpech.view.MainActivity;
import core.callback.ActivityCallback;

/**
 * Declares no methods of its own and only holds the main activity as an ActivityCallback.
 */
public final class MainActivityCallback implements ActivityCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
