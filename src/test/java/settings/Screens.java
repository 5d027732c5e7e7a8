/*
 * Static helpers that the settings tests use to act on views as a user would under Robolectric.
 * tapRow asks the preference adapter for a key's position, scrolls to it, and lays out the whole
 * window at a fixed size so the row has a view holder. It then clicks the row and drains the main
 * looper. type finds each digit's key by its text with a depth-first search, and until polls a
 * condition while running the main looper.
 */
package settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Taps on the settings screens' rows and on the passcode steps' number pad. */
final class Screens {
    private Screens() {
    }

    /** Taps the row of a preference, as the user does. */
    static void tapRow(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        // The preference adapter implements PreferencePositionCallback, which maps a preference
        // key to its row position in the list.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        // A RecyclerView only creates view holders for laid-out rows, so without this measure and
        // layout the lookup below would find no holder.
        layout(list.getRootView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types digits on an in-app number pad. */
    static void type(View keyboard, String digits) {
        for (char digit : digits.toCharArray()) {
            key(keyboard, String.valueOf(digit)).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private static View key(View view, String text) {
        // contentEquals compares the key text with any CharSequence the view holds; the first
        // match in depth-first order is returned, or null if no view in the tree matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = key(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until a condition holds, for work that answers from other threads. */
    static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, ten seconds from now; each pass drains the main looper,
        // then sleeps 20 ms so other threads can post their answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void layout(View view) {
        // Both specs are EXACTLY, so the root is forced to 1080 by 1920 pixels whatever its layout
        // asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
