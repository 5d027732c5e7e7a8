/*
 * Checks that the colours picked in BubbleColorDialog show in its preview right away and, once
 * confirmed, are written to PrefsHolder.prefs. The test shows the dialog on a bare activity and
 * lets the main looper run so its views exist. It then clicks one swatch in each of the three
 * pickers and checks the preview's text colour and both gradient colours. Last, it confirms and
 * reads the three stored ints back.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BubbleColorDialog;
import app.util.PrefsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageStyleTest {

    public static class Host extends AppCompatActivity {
    }

    @Test
    public void coloursPickedInSettingsAreTheOnesSentMessagesTake() {
        // Host has no code of its own; it only gives the dialog a fragment manager, and setup()
        // takes it through create, start and resume.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // As the settings' message colour preference opens it.
        BubbleColorDialog dialog = new BubbleColorDialog();
        dialog.show(host.getSupportFragmentManager(), null);
        // show() commits the fragment asynchronously, so the looper must run before binding can be
        // used.
        ShadowLooper.idleMainLooper();

        dialog.binding.textColorPicker.swatchOf(0xFFFDD835).performClick();
        dialog.binding.bubbleStartColorPicker.swatchOf(0xFF1E88E5).performClick();
        dialog.binding.bubbleEndColorPicker.swatchOf(0xFF43A047).performClick();
        assertEquals(0xFFFDD835, dialog.binding.previewText.getCurrentTextColor());
        GradientDrawable bubble = (GradientDrawable) dialog.binding.previewText.getBackground();
        // The preview's gradient keeps the start colour at index 0 and the end colour at index 1.
        assertEquals(0xFF1E88E5, bubble.getColors()[0]);
        assertEquals(0xFF43A047, bubble.getColors()[1]);

        dialog.binding.confirmButton.performClick();
        // Lets the work started by confirm run before the stored values are read.
        ShadowLooper.idleMainLooper();
        // The keys the chat reads a new message's colours from.
        assertEquals(0xFFFDD835, PrefsHolder.prefs.getInt("messageTextColor", -100));
        // The -100 default makes a missing key fail the assertion instead of passing by chance.
        assertEquals(0xFF1E88E5, PrefsHolder.prefs.getInt("messageBubbleStartColor", -100));
        assertEquals(0xFF43A047, PrefsHolder.prefs.getInt("messageBubbleEndColor", -100));
    }
}
