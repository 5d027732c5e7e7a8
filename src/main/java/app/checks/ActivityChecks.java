package app.checks;

import android.app.Activity;

/**
 * Whether work may still touch an activity's views.
 */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
