package app.ui;

import chat.pechpech.view.MainActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Declares no methods of its own and only holds the main activity as an ActivityCallback.
 */
public final class MainActivityCallback implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
