/*
 * Two static helpers for Robolectric tests. until repeatedly drains the main looper and checks a
 * condition, failing after about ten seconds. layout gives a view a fixed 1080 by 1920 size so
 * that its children are actually laid out.
 */
package registration;

import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds, for work that answers from other threads. */
final class Wait {
    private Wait() {
    }

    static void until(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call. Between checks the thread sleeps 20 ms
        // so that work on other threads can post its results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Measuring and laying out with exact specs makes a RecyclerView bind its visible rows, so
     * that getChildAt and findViewById work on them.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
