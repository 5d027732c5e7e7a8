package app.ui;

import chat.pechpech.view.MainActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

/**
 * Declares no methods of its own and only holds the main activity as an ActivityCallback.
 */
public final class MainActivityCallback implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    /** A selection of online users ends with the drawer. */
    @Override
    public void onDrawerClosed(View drawerView) {
        new MainActivityAction(activity, 3).invoke();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
